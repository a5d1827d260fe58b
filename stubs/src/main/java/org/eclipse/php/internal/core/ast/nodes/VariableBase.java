/* Stand-in for PDT's DOM node VariableBase (not served by any registry): the kind of expression a value can be read
 * from or assigned to. */
package org.eclipse.php.internal.core.ast.nodes;

public abstract class VariableBase extends Expression {
}
