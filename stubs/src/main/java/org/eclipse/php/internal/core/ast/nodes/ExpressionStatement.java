/* Stand-in for PDT's DOM node ExpressionStatement (not served by any registry): an expression used as a statement. */
package org.eclipse.php.internal.core.ast.nodes;

public class ExpressionStatement extends Statement {
	Expression expression;

	public Expression getExpression() {
		return expression;
	}
}
