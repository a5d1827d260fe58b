/* Stand-in for PDT's DOM node ListVariable (not served by any registry): its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ListVariable extends VariableBase {
}
