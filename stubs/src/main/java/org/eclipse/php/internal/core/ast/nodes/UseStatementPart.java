/* Stand-in for PDT's DOM node UseStatementPart (not served by any registry): one imported name; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class UseStatementPart extends ASTNode {
}
