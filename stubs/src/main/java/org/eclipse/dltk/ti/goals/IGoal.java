/* Stand-in for DLTK's IGoal (not served by any registry): a type inference question. */
package org.eclipse.dltk.ti.goals;

import org.eclipse.dltk.ti.IContext;

public interface IGoal {
	IGoal[] NO_GOALS = new IGoal[0];

	IContext getContext();
}
