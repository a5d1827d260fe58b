/* Stand-in for DLTK's VariableReference (not served by any registry): a variable such as $this in the compiler AST,
 * named with its $. */
package org.eclipse.dltk.ast.references;

public class VariableReference extends SimpleReference {

	public VariableReference(int start, int end, String name) {
		super(start, end, name);
	}
}
