/*
 * Infers what a helper broker method call returns by evaluating the return type of the "direct"
 * method on the action helper types it is given. It works as a small state machine: init requests
 * the PHPDoc return type first. If that subgoal yields a type, the type is kept and evaluation
 * stops. Otherwise a second subgoal analyses the method's code, and after that no more goals are
 * produced. produceResult combines whatever was collected, which may be nothing.
 */
package org.weldevex.php.framework.internal.model;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.GoalState;
import org.eclipse.dltk.ti.IContext;
import org.eclipse.dltk.ti.goals.IGoal;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.php.internal.core.typeinference.PHPTypeInferenceUtils;
import org.eclipse.php.internal.core.typeinference.evaluators.AbstractPHPGoalEvaluator;
import org.eclipse.php.internal.core.typeinference.goals.MethodElementReturnTypeGoal;
import org.eclipse.php.internal.core.typeinference.goals.phpdoc.PHPDocMethodReturnTypeGoal;

public class ZFActionHelperStrategyEvaluator extends AbstractPHPGoalEvaluator {
	private static final int STATE_INIT = 0;
	private static final int STATE_WAITING_PHP_DOC_GOAL = 1;
	private static final int STATE_WAITING_METHOD_RETURN_GOAL = 2;

	/**
	 * Moves only forward, from INIT to WAITING_PHP_DOC_GOAL to WAITING_METHOD_RETURN_GOAL, so each
	 * of the two subgoals is issued at most once.
	 */
	private int state = STATE_INIT;
	/**
	 * The method whose return type is looked up on every helper type in the array.
	 */
	private static String DIRECT_METHOD_NAME = "direct";

	private IType[] types;
	List<IEvaluatedType> evaluatedResult = new LinkedList<IEvaluatedType>();

	public ZFActionHelperStrategyEvaluator(IGoal goal, IType[] types) {
		super(goal);
		this.types = types;
	}

	private IGoal produceNextSubgoal(IGoal previousGoal,
			IEvaluatedType previousResult, GoalState goalState) {
		// The factory creates this evaluator only for MethodElementReturnTypeGoal instances, which
		// is what makes this cast hold.
		MethodElementReturnTypeGoal goal = (MethodElementReturnTypeGoal) getGoal();

		List<IGoal> newGoals = new LinkedList<IGoal>();
		IContext context = goal.getContext();

		if (state == STATE_INIT) { // Init phase, just returns php doc goal
			state = STATE_WAITING_PHP_DOC_GOAL;
			return new PHPDocMethodReturnTypeGoal(context, types,
					DIRECT_METHOD_NAME);
		} else {
			// A non-null result from either subgoal ends the chain, so code analysis runs only
			// when PHPDoc gives no type.
			if (previousResult != null) {
				evaluatedResult.add(previousResult);
				// we have result we should stop goal
				return null;
			}
			if (state == STATE_WAITING_PHP_DOC_GOAL) { // No PHP Doc has been
														// provided, analyze
														// code
				state = STATE_WAITING_METHOD_RETURN_GOAL;
				return new MethodElementReturnTypeGoal(context, types,
						DIRECT_METHOD_NAME);
			}
		}
		// Reached after the code-analysis goal returns null; evaluation ends with whatever
		// evaluatedResult holds, possibly empty.
		return null;
	}

	public IGoal[] init() {
		IGoal goal = produceNextSubgoal(null, null, null);
		if (goal != null) {
			return new IGoal[] { goal };
		}
		return IGoal.NO_GOALS;
	}

	public Object produceResult() {
		return PHPTypeInferenceUtils.combineTypes(evaluatedResult);
	}

	public IGoal[] subGoalDone(IGoal subgoal, Object result, GoalState state) {
		// Subgoal results are cast to IEvaluatedType; a result of any other kind would throw
		// ClassCastException here.
		IGoal goal = produceNextSubgoal(subgoal, (IEvaluatedType) result, state);
		if (goal != null) {
			return new IGoal[] { goal };
		}
		return IGoal.NO_GOALS;
	}
}
