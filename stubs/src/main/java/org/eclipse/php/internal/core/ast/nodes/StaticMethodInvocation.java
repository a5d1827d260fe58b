/* Stand-in for PDT's DOM node StaticMethodInvocation (not served by any registry): a static call A::b(...); its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticMethodInvocation extends VariableBase {
}
