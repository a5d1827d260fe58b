/* Stand-in for PDT's DOM node Block (not served by any registry): a block, a class body or a namespace body. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class Block extends Statement {
	public List<Statement> statements() {
		return kids();
	}
}
