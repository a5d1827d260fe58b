/* Stand-in for the PHP tooling's (PDT) ClassVariableDeclarationGoal (not served by any registry): the type of a field ($name) of the given types. */
package org.eclipse.php.internal.core.typeinference.goals;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.IContext;
import org.eclipse.dltk.ti.goals.AbstractGoal;

public class ClassVariableDeclarationGoal extends AbstractGoal {
	private final IType[] types;
	private final String variableName;

	public ClassVariableDeclarationGoal(IContext context, IType[] types, String variableName) {
		super(context);
		this.types = types;
		this.variableName = variableName;
	}

	public IType[] getTypes() {
		return types;
	}

	public String getVariableName() {
		return variableName;
	}
}
