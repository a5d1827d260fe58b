/* Stand-in for PDT's DOM node Variable (not served by any registry): a variable ($x: name Identifier x) or a member
 * name. */
package org.eclipse.php.internal.core.ast.nodes;

public class Variable extends VariableBase {
	Expression name;

	public Expression getName() {
		return name;
	}

	@Override
	public int getType() {
		return VARIABLE;
	}
}
