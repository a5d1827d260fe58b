/* Stand-in for PDT's DOM node FieldAccess (not served by any registry): a property access $a->b. */
package org.eclipse.php.internal.core.ast.nodes;

public class FieldAccess extends VariableBase {
	VariableBase dispatcher;
	Variable field;

	public VariableBase getDispatcher() {
		return dispatcher;
	}

	public Variable getField() {
		return field;
	}
}
