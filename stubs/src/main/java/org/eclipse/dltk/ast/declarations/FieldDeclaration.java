/* Stand-in for DLTK's FieldDeclaration (not served by any registry): a property (named with its $) or a constant
 * (PHPFlags.AccConstant, named without $) of the compiler AST; its initial value is its child. */
package org.eclipse.dltk.ast.declarations;

public class FieldDeclaration extends Declaration {

	public FieldDeclaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers) {
		super(start, end, name, nameStart, nameEnd, modifiers);
	}
}
