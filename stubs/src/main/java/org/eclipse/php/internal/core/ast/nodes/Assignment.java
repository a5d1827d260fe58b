/* Stand-in for PDT's DOM node Assignment (not served by any registry): an assignment; the operator as written (=,
 * .=, ...). */
package org.eclipse.php.internal.core.ast.nodes;

public class Assignment extends Expression {
	VariableBase leftHandSide;
	String operator;
	Expression rightHandSide;

	public VariableBase getLeftHandSide() {
		return leftHandSide;
	}

	public String getOperator() {
		return operator;
	}

	public Expression getRightHandSide() {
		return rightHandSide;
	}
}
