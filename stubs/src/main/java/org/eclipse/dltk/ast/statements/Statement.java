/* Stand-in for DLTK's Statement (not served by any registry): a statement of the compiler AST; statements without a node
 * type of their own are plain Statements holding their parts as children. */
package org.eclipse.dltk.ast.statements;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;

public class Statement extends ASTNode {

	public Statement(int start, int end) {
		super(start, end);
	}

	@Override
	protected boolean visitSelf(ASTVisitor visitor) throws Exception {
		return visitor.visit(this);
	}

	@Override
	protected void endvisitSelf(ASTVisitor visitor) throws Exception {
		visitor.endvisit(this);
	}
}
