/* Stand-in for PDT's DOM node StaticFieldAccess (not served by any registry): a static property A::$b. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticFieldAccess extends VariableBase {
	Expression className;
	Variable field;

	public Expression getClassName() {
		return className;
	}

	public Variable getField() {
		return field;
	}
}
