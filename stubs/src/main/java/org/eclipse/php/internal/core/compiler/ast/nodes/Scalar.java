/* Stand-in for PDT's Scalar (not served by any registry): a literal or a bare constant name in the
 * compiler AST, its value as written (strings with their quotes). */
package org.eclipse.php.internal.core.compiler.ast.nodes;

import org.eclipse.dltk.ast.expressions.Expression;

public class Scalar extends Expression {

	private final String value;

	public Scalar(int start, int end, String value) {
		super(start, end);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
