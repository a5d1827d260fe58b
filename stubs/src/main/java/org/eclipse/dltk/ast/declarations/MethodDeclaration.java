/* Stand-in for DLTK's MethodDeclaration (not served by any registry): a method or function of the compiler AST; its body's
 * statements are its children. */
package org.eclipse.dltk.ast.declarations;

public class MethodDeclaration extends Declaration {

	public MethodDeclaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers) {
		super(start, end, name, nameStart, nameEnd, modifiers);
	}
}
