/* Stand-in for PDT's DOM node StaticFieldAccess (not served by any registry): a static property A::$b; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticFieldAccess extends VariableBase {
}
