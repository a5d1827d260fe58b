/* Stand-in for DLTK's TypeDeclaration (not served by any registry): a class, interface or trait of the compiler AST, or a
 * namespace (PHPFlags.AccNameSpace, named as written e.g. A\B) holding the types, functions and statements inside it. */
package org.eclipse.dltk.ast.declarations;

public class TypeDeclaration extends Declaration {

	private final String[] superClassNames;

	public TypeDeclaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers,
			String[] superClassNames) {
		super(start, end, name, nameStart, nameEnd, modifiers);
		this.superClassNames = superClassNames;
	}

	/** The extended class (or interfaces) first, then the implemented interfaces, as written. */
	public String[] getSuperClassNames() {
		return superClassNames;
	}

	public MethodDeclaration[] getMethods() {
		return select(MethodDeclaration.class);
	}

	public FieldDeclaration[] getFields() {
		return select(FieldDeclaration.class);
	}

	public TypeDeclaration[] getTypes() {
		return select(TypeDeclaration.class);
	}
}
