/* Stand-in for DLTK's SimpleReference (not served by any registry): a name in the compiler AST (a variable with its $,
 * a called method or function, a class name) with its offsets. */
package org.eclipse.dltk.ast.references;

import org.eclipse.dltk.ast.expressions.Expression;

public class SimpleReference extends Expression {

	private final String name;

	public SimpleReference(int start, int end, String name) {
		super(start, end);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
