/* Stand-in for DLTK's Declaration (not served by any registry): the name, modifiers (PHPFlags bits) and doc comment shared
 * by the type, method and field declarations of the compiler AST. */
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.ASTNode;

public class Declaration extends ASTNode {

	private final String name;
	private final int nameStart;
	private final int nameEnd;
	private final int modifiers;
	private final String docComment;

	public Declaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers, String docComment) {
		super(start, end);
		this.name = name;
		this.nameStart = nameStart;
		this.nameEnd = nameEnd;
		this.modifiers = modifiers;
		this.docComment = docComment;
	}

	public String getName() {
		return name;
	}

	public int getNameStart() {
		return nameStart;
	}

	public int getNameEnd() {
		return nameEnd;
	}

	public int getModifiers() {
		return modifiers;
	}

	/** The raw doc comment written before the declaration, or null. */
	public String getDocComment() {
		return docComment;
	}
}
