/* Stand-in for PDT's DOM node StaticConstantAccess (not served by any registry): a class constant A::B. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticConstantAccess extends VariableBase {
	Expression className;
	Identifier constant;

	public Expression getClassName() {
		return className;
	}

	public Identifier getConstant() {
		return constant;
	}
}
