/* Stand-in for PDT's DOM node ConditionalExpression (not served by any registry): a ?: expression; ifTrue is null
 * for a ?: b. */
package org.eclipse.php.internal.core.ast.nodes;

public class ConditionalExpression extends Expression {
	Expression condition;
	Expression ifTrue;
	Expression ifFalse;

	public Expression getCondition() {
		return condition;
	}

	public Expression getIfTrue() {
		return ifTrue;
	}

	public Expression getIfFalse() {
		return ifFalse;
	}
}
