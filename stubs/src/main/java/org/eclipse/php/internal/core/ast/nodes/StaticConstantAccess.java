/* Stand-in for PDT's DOM node StaticConstantAccess (not served by any registry): a class constant A::B; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticConstantAccess extends VariableBase {
}
