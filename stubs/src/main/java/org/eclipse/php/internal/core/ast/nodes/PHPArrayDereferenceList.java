/* Stand-in for PDT's DOM node PHPArrayDereferenceList (not served by any registry): a node type the visitors name;
 * the converted trees hold none. */
package org.eclipse.php.internal.core.ast.nodes;

public class PHPArrayDereferenceList extends ASTNode {
}
