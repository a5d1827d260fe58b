/* Stand-in for PDT's DOM node Include (not served by any registry): an include or require (_once). */
package org.eclipse.php.internal.core.ast.nodes;

public class Include extends Expression {
	Expression expression;

	public Expression getExpression() {
		return expression;
	}
}
