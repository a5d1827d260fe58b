/* Stand-in for DLTK's ASTVisitor (not served by any registry): visitGeneral/endvisitGeneral for every node of the
 * compiler AST; visit(Expression), for expressions, defaults to visitGeneral. */
package org.eclipse.dltk.ast;

import org.eclipse.dltk.ast.expressions.Expression;

public class ASTVisitor {

	public boolean visitGeneral(ASTNode node) throws Exception {
		return true;
	}

	public void endvisitGeneral(ASTNode node) throws Exception {
	}

	public boolean visit(Expression s) throws Exception {
		return visitGeneral(s);
	}
}
