/* Stand-in for PDT's DOM node ParenthesisExpression (not served by any registry): a parenthesised expression. */
package org.eclipse.php.internal.core.ast.nodes;

public class ParenthesisExpression extends VariableBase {
	Expression expression;

	public Expression getExpression() {
		return expression;
	}
}
