/* Stand-in for PDT's DOM node SingleFieldDeclaration (not served by any registry): one property; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class SingleFieldDeclaration extends ASTNode {
}
