/* Stand-in for PDT's DOM node ClassName (not served by any registry): the class of a new expression. */
package org.eclipse.php.internal.core.ast.nodes;

public class ClassName extends ASTNode {
	Expression name;

	public Expression getName() {
		return name;
	}
}
