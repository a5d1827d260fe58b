/* Stand-in for PDT's DOM node FullyQualifiedTraitMethodReference (not served by any registry): a node type the
 * visitors name; the converted trees hold none. */
package org.eclipse.php.internal.core.ast.nodes;

public class FullyQualifiedTraitMethodReference extends ASTNode {
}
