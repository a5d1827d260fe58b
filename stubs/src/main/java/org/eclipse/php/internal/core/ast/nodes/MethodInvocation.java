/* Stand-in for PDT's DOM node MethodInvocation (not served by any registry): a method call $a->b(...). */
package org.eclipse.php.internal.core.ast.nodes;

public class MethodInvocation extends VariableBase {
	VariableBase dispatcher;
	FunctionInvocation method;

	public VariableBase getDispatcher() {
		return dispatcher;
	}

	public FunctionInvocation getMethod() {
		return method;
	}
}
