/* Stand-in for PDT's DOM node ChainingInstanceCall (not served by any registry): a node type the visitors name; the
 * converted trees hold none. */
package org.eclipse.php.internal.core.ast.nodes;

public class ChainingInstanceCall extends ASTNode {
}
