/* Stand-in for PDT's DOM node FunctionInvocation (not served by any registry): a function call, or the name and
 * arguments of a method call. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class FunctionInvocation extends VariableBase {
	FunctionName functionName;
	List<Expression> parameters;

	public FunctionName getFunctionName() {
		return functionName;
	}

	public List<Expression> parameters() {
		return parameters;
	}
}
