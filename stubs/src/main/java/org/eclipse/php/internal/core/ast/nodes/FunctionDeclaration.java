/* Stand-in for PDT's DOM node FunctionDeclaration (not served by any registry): a function; its name, parameters and
 * body (none for an abstract method) are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class FunctionDeclaration extends Statement {
	Identifier name;

	public Identifier getFunctionName() {
		return name;
	}
}
