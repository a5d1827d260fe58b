/* Stand-in for DLTK's Declaration (not served by any registry): the name and modifiers (PHPFlags bits) shared
 * by the type, method and field declarations of the compiler AST. */
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.ASTNode;

public class Declaration extends ASTNode {

	private final String name;
	private final int nameStart;
	private final int nameEnd;
	private final int modifiers;

	public Declaration(int start, int end, String name, int nameStart, int nameEnd, int modifiers) {
		super(start, end);
		this.name = name;
		this.nameStart = nameStart;
		this.nameEnd = nameEnd;
		this.modifiers = modifiers;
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
}
