/* Stand-in for PDT's ASTError (not served by any registry): the range of a statement the parser could
 * not read (typically code being typed), placed in the compiler AST where it stands. */
package org.eclipse.php.internal.core.compiler.ast.nodes;

import org.eclipse.dltk.ast.expressions.Expression;

public class ASTError extends Expression {

	public ASTError(int start, int end) {
		super(start, end);
	}
}
