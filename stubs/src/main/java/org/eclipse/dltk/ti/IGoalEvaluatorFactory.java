/* Stand-in for DLTK's IGoalEvaluatorFactory (not served by any registry): contributed through org.eclipse.php.core.goalEvaluatorFactories. */
package org.eclipse.dltk.ti;

import org.eclipse.dltk.ti.goals.GoalEvaluator;
import org.eclipse.dltk.ti.goals.IGoal;

public interface IGoalEvaluatorFactory {
	GoalEvaluator createEvaluator(IGoal goal);
}
