/* Stand-in for PDT's DOM node StaticMethodInvocation (not served by any registry): a static call A::b(...). */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticMethodInvocation extends VariableBase {
	Expression className;
	FunctionInvocation method;

	public Expression getClassName() {
		return className;
	}

	public FunctionInvocation getMethod() {
		return method;
	}
}
