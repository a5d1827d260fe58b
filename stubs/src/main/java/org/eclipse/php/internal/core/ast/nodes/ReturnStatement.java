/* Stand-in for PDT's DOM node ReturnStatement (not served by any registry): a return statement; its expression may
 * be null. */
package org.eclipse.php.internal.core.ast.nodes;

public class ReturnStatement extends Statement {
	Expression expression;

	public Expression getExpression() {
		return expression;
	}
}
