/* Stand-in for PDT's DOM node NamespaceDeclaration (not served by any registry): a namespace with the statements in
 * it (up to the next namespace when unbracketed) in its body. */
package org.eclipse.php.internal.core.ast.nodes;

public class NamespaceDeclaration extends Statement {
	Block body;
	boolean bracketed;
}
