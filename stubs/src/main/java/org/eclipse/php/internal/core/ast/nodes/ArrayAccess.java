/* Stand-in for PDT's DOM node ArrayAccess (not served by any registry): an array access; its index is null for $a[]. */
package org.eclipse.php.internal.core.ast.nodes;

public class ArrayAccess extends VariableBase {
	Expression name;
	Expression index;

	public Expression getName() {
		return name;
	}

	public Expression getIndex() {
		return index;
	}
}
