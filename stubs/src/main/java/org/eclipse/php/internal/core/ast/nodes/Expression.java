/* Stand-in for PDT's DOM node Expression (not served by any registry): an expression; kinds without a node type of
 * their own are plain Expressions holding their parts. */
package org.eclipse.php.internal.core.ast.nodes;

public class Expression extends ASTNode {
}
