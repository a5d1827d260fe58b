/* Stand-in for DLTK's ModuleDeclaration (not served by any registry): the compiler AST of one PHP source, its top-level
 * statements (types, namespaces, functions and the rest) being its children. */
package org.eclipse.dltk.ast.declarations;

import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;

public class ModuleDeclaration extends ASTNode {

	public ModuleDeclaration(int length) {
		super(0, length);
	}

	public TypeDeclaration[] getTypes() {
		return select(TypeDeclaration.class);
	}

	public MethodDeclaration[] getFunctions() {
		return select(MethodDeclaration.class);
	}

	public List<ASTNode> getStatements() {
		return getChilds();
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
