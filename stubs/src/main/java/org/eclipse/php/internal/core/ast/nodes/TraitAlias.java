/* Stand-in for PDT's DOM node TraitAlias (not served by any registry): a node type the visitors name; the converted
 * trees hold none. */
package org.eclipse.php.internal.core.ast.nodes;

public class TraitAlias extends ASTNode {
}
