/* Stand-in for PDT's DOM node Program (not served by any registry): the tree of one PHP source, its statements being
 * its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class Program extends ASTNode {
}
