/* Stand-in for DLTK's ModuleDeclaration (not served by any registry): the compiler AST of one PHP source, its top-level
 * statements (types, namespaces, functions and the rest) being its children. */
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.ASTNode;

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
}
