/* Stand-in for the PHP tooling's (PDT) PHPDocMethodReturnTypeGoal (not served by any registry): the return type of a method as its PHPDoc declares it. */
package org.eclipse.php.internal.core.typeinference.goals.phpdoc;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.IContext;
import org.eclipse.php.internal.core.typeinference.goals.MethodElementReturnTypeGoal;

public class PHPDocMethodReturnTypeGoal extends MethodElementReturnTypeGoal {
	public PHPDocMethodReturnTypeGoal(IContext context, IType[] types, String methodName) {
		super(context, types, methodName);
	}
}
