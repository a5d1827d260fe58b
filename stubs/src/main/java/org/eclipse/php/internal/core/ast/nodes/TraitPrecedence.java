/* Stand-in for PDT's DOM node TraitPrecedence (not served by any registry): a node type the visitors name; the
 * converted trees hold none. */
package org.eclipse.php.internal.core.ast.nodes;

public class TraitPrecedence extends ASTNode {
}
