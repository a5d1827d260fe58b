/*
 * Resolves the type of a field read on the helper broker by asking
 * FrameworkProjectModel.getActionHelperNamesBySuffix for the class names that go with the field
 * name, then wrapping each name in a PHPClassType. All the work happens in init, which requests no
 * subgoals, so subGoalDone is never needed to continue. produceResult then combines the collected
 * types into one result.
 */
package org.weldevex.php.framework.internal.model;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ti.BasicContext;
import org.eclipse.dltk.ti.GoalState;
import org.eclipse.dltk.ti.goals.IGoal;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.php.internal.core.typeinference.PHPClassType;
import org.eclipse.php.internal.core.typeinference.PHPTypeInferenceUtils;
import org.eclipse.php.internal.core.typeinference.evaluators.AbstractPHPGoalEvaluator;

/**
 * This evaluator returns the action helper types matching the name of the
 * accessed helper broker field.
 */
public class ZFActionHelperFieldEvaluator extends AbstractPHPGoalEvaluator {
	
	private String helperName;

	/**
	 * Filled once by init and read by produceResult; init must run first or the result is built
	 * from an empty list.
	 */
	private final List<IEvaluatedType> evaluated = new LinkedList<IEvaluatedType>();
	
	public ZFActionHelperFieldEvaluator(IGoal goal, String helperName) {
		super(goal);
		// The variable name arrives with its leading '$', so "$redirector" becomes "redirector";
		// an empty name would make substring(1) throw.
		this.helperName = helperName.substring(1); // cut $ character
	}
		
	public IGoal[] init() {
		ISourceModule sm = ((BasicContext)goal.getContext()).getSourceModule();
				
		String[] actionHelperTypesBySuffix = FrameworkProjectModel.
			getActionHelperNamesBySuffix(sm.getScriptProject(), helperName);
		for (String typeName : actionHelperTypesBySuffix) {
			PHPClassType type = new PHPClassType(typeName);
			evaluated.add(type);
		}
	
		// The lookup already gives the final types, so no further inference is requested.
		return IGoal.NO_GOALS;
	}
		
	public Object produceResult() {
		return PHPTypeInferenceUtils.combineTypes(evaluated);
	}

	public IGoal[] subGoalDone(IGoal subgoal, Object result, GoalState state) {
		return IGoal.NO_GOALS;		
	}
}
