/* Stand-in for DLTK's MethodDeclaration (not served by any registry): a method or function of the compiler AST; its body's
 * statements are its children. */
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.ASTVisitor;

public class MethodDeclaration extends Declaration {

	private final String[] argumentNames;

	public MethodDeclaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers, String docComment,
			String[] argumentNames) {
		super(start, end, name, nameStart, nameEnd, modifiers, docComment);
		this.argumentNames = argumentNames;
	}

	/** The parameter names with their $. */
	public String[] getArgumentNames() {
		return argumentNames;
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
