/* Stand-in for PDT's DOM node SingleFieldDeclaration (not served by any registry): one property; its value may be
 * null. */
package org.eclipse.php.internal.core.ast.nodes;

public class SingleFieldDeclaration extends ASTNode {
	Variable name;
	Expression value;

	public Variable getName() {
		return name;
	}

	public Expression getValue() {
		return value;
	}
}
