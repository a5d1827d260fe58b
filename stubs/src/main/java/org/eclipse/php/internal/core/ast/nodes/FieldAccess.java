/* Stand-in for PDT's DOM node FieldAccess (not served by any registry): a property access $a->b; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class FieldAccess extends VariableBase {
}
