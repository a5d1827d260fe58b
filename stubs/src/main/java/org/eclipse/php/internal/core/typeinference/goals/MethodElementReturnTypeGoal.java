/* Stand-in for the PHP tooling's (PDT) MethodElementReturnTypeGoal (not served by any registry): the return type of a method of the given types, from its code. */
package org.eclipse.php.internal.core.typeinference.goals;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.IContext;
import org.eclipse.dltk.ti.goals.AbstractGoal;

public class MethodElementReturnTypeGoal extends AbstractGoal {
	private final IType[] types;
	private final String methodName;

	public MethodElementReturnTypeGoal(IContext context, IType[] types, String methodName) {
		super(context);
		this.types = types;
		this.methodName = methodName;
	}

	public IType[] getTypes() {
		return types;
	}

	public String getMethodName() {
		return methodName;
	}
}
