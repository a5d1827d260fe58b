/* Stand-in for PDT's DOM node UseStatement (not served by any registry): a use statement. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class UseStatement extends Statement {
	public List<UseStatementPart> parts() {
		return kids();
	}
}
