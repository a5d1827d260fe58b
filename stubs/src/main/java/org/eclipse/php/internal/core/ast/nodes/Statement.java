/* Stand-in for PDT's DOM node Statement (not served by any registry): a statement; kinds without a node type of
 * their own are plain Statements holding their parts. */
package org.eclipse.php.internal.core.ast.nodes;

public class Statement extends ASTNode {
}
