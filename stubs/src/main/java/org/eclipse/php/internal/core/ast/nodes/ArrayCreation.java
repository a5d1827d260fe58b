/* Stand-in for PDT's DOM node ArrayCreation (not served by any registry): an array literal, array(...) or [...]. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class ArrayCreation extends Expression {
	@SuppressWarnings("unchecked")
	public List<ArrayElement> elements() {
		return (List<ArrayElement>) (List<?>) children;
	}
}
