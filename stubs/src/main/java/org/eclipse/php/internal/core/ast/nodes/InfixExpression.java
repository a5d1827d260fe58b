/* Stand-in for PDT's DOM node InfixExpression (not served by any registry): a binary operation; the operator as
 * written. */
package org.eclipse.php.internal.core.ast.nodes;

public class InfixExpression extends Expression {
	Expression left;
	String operator;
	Expression right;

	public Expression getLeft() {
		return left;
	}

	public String getOperator() {
		return operator;
	}

	public Expression getRight() {
		return right;
	}
}
