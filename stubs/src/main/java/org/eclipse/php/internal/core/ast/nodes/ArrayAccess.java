/* Stand-in for PDT's DOM node ArrayAccess (not served by any registry): an array access; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ArrayAccess extends VariableBase {
}
