/* Stand-in for PDT's DOM node Variable (not served by any registry): a variable ($x: dollared, name Identifier x) or
 * a member name (not dollared). */
package org.eclipse.php.internal.core.ast.nodes;

public class Variable extends VariableBase {
	Expression name;
	boolean dollared;

	public Expression getName() {
		return name;
	}

	public boolean isDollared() {
		return dollared;
	}

	@Override
	public int getType() {
		return VARIABLE;
	}
}
