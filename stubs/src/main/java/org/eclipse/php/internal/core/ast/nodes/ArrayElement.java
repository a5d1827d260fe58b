/* Stand-in for PDT's DOM node ArrayElement (not served by any registry): an array element; its key is null when none
 * is written. */
package org.eclipse.php.internal.core.ast.nodes;

public class ArrayElement extends ASTNode {
	Expression key;
	Expression value;

	public Expression getKey() {
		return key;
	}

	public Expression getValue() {
		return value;
	}
}
