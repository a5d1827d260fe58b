/* Stand-in for PDT's DOM node NamespaceDeclaration (not served by any registry): a namespace with the statements in
 * it (up to the next namespace when unbracketed). */
package org.eclipse.php.internal.core.ast.nodes;

public class NamespaceDeclaration extends Statement {
	NamespaceName name;
	Block body;
	boolean bracketed;

	public NamespaceName getName() {
		return name;
	}

	public Block getBody() {
		return body;
	}

	public boolean isBracketed() {
		return bracketed;
	}
}
