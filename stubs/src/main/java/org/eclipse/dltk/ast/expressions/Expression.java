/* Stand-in for DLTK's Expression (not served by any registry): an expression of the compiler AST; expressions without a
 * node type of their own are plain Expressions holding their parts as children. */
package org.eclipse.dltk.ast.expressions;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;

public class Expression extends ASTNode {

	public Expression(int start, int end) {
		super(start, end);
	}

	@Override
	protected boolean visitSelf(ASTVisitor visitor) throws Exception {
		return visitor.visit(this);
	}
}
