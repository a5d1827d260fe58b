/* Stand-in for the PHP tooling's (PDT) AbstractPHPGoalEvaluator (not served by any registry): base of the PHP goal evaluators. */
package org.eclipse.php.internal.core.typeinference.evaluators;

import org.eclipse.dltk.ti.goals.GoalEvaluator;
import org.eclipse.dltk.ti.goals.IGoal;

public abstract class AbstractPHPGoalEvaluator extends GoalEvaluator {
	public AbstractPHPGoalEvaluator(IGoal goal) {
		super(goal);
	}
}
