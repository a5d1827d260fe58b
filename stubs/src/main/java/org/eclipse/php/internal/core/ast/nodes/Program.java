/* Stand-in for PDT's DOM node Program (not served by any registry): the tree of one PHP source. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class Program extends ASTNode {
	public List<Statement> statements() {
		return kids();
	}
}
