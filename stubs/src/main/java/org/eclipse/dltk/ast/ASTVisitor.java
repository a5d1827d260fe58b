/* Stand-in for DLTK's ASTVisitor (not served by any registry): visit/endvisit per node kind of the compiler AST, each
 * defaulting to visitGeneral/endvisitGeneral. */
package org.eclipse.dltk.ast;

import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;

public class ASTVisitor {

	public boolean visitGeneral(ASTNode node) throws Exception {
		return true;
	}

	public void endvisitGeneral(ASTNode node) throws Exception {
	}

	public boolean visit(ModuleDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean visit(TypeDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean visit(MethodDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean visit(Statement s) throws Exception {
		return visitGeneral(s);
	}

	public boolean visit(Expression s) throws Exception {
		return visitGeneral(s);
	}

	public void endvisit(ModuleDeclaration s) throws Exception {
		endvisitGeneral(s);
	}

	public void endvisit(TypeDeclaration s) throws Exception {
		endvisitGeneral(s);
	}

	public void endvisit(MethodDeclaration s) throws Exception {
		endvisitGeneral(s);
	}

	public void endvisit(Statement s) throws Exception {
		endvisitGeneral(s);
	}

	public void endvisit(Expression s) throws Exception {
		endvisitGeneral(s);
	}
}
