/* Stand-in for PDT's DOM node UseStatementPart (not served by any registry): one imported name; the alias may be
 * null. */
package org.eclipse.php.internal.core.ast.nodes;

public class UseStatementPart extends ASTNode {
	NamespaceName name;
	Identifier alias;

	public NamespaceName getName() {
		return name;
	}

	public Identifier getAlias() {
		return alias;
	}
}
