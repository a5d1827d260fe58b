/*
 * Plugs into PHP type inference for two goal classes involving
 * Zend_Controller_Action_HelperBroker. For a field goal on the broker, where the broker declares
 * no field of that name, it returns a ZFActionHelperFieldEvaluator. For a method-return goal on
 * the broker whose method name yields action helper types, it returns a
 * ZFActionHelperStrategyEvaluator. Every other goal gets null from createEvaluator. getTypes
 * resolves an evaluated type to model types, preferring one declared in the current module.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.IGoalEvaluatorFactory;
import org.eclipse.dltk.ti.ISourceModuleContext;
import org.eclipse.dltk.ti.goals.GoalEvaluator;
import org.eclipse.dltk.ti.goals.IGoal;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.php.internal.core.typeinference.PHPTypeInferenceUtils;
import org.eclipse.php.internal.core.typeinference.goals.ClassVariableDeclarationGoal;
import org.eclipse.php.internal.core.typeinference.goals.MethodElementReturnTypeGoal;

/**
 * Factory creating evaluator goal for getting type of $this->_helper field of
 * controller.
 */
@SuppressWarnings("restriction")
public class ZFGoalEvaluatorFactory implements IGoalEvaluatorFactory {
	public GoalEvaluator createEvaluator(IGoal goal) {
		IType helperBroker = null;
		IType[] types = null;
		// An exact class comparison, so subclasses of ClassVariableDeclarationGoal are not
		// handled.
		if (goal.getClass() == ClassVariableDeclarationGoal.class) {
			ClassVariableDeclarationGoal classVariableDeclarationGoal = (ClassVariableDeclarationGoal) goal;
			// Only fields of the helper broker, i.e. $this->_helper->xxx
			types = classVariableDeclarationGoal.getTypes();
			Boolean isBroker = false;

			if (types != null) {
				// The loop does not break, so if several types carry the broker name, the last one
				// becomes helperBroker.
				for (IType type : types) {
					if (type.getElementName().equals(
							"Zend_Controller_Action_HelperBroker")) { // only concrete called class methods
						helperBroker = type;
						isBroker = true;
					}
				}
			} else {
				// With no types this returns at once, without reaching the method-goal branch
				// below.
				return null;
			}

			Boolean isHelperField = false;
			String variableHelperName = null;
			if (isBroker) {
				variableHelperName = classVariableDeclarationGoal
						.getVariableName();
				// Only names the broker does not declare as a real field are treated as helpers; a
				// declared field is left to normal inference.
				if (!helperBroker.getField(variableHelperName)
						.exists()) {
					isHelperField = true;
				}
			}
			if (isBroker && isHelperField) {
				return new ZFActionHelperFieldEvaluator(
						classVariableDeclarationGoal, variableHelperName);
			}
		}
		// A field goal that produced no evaluator above fails this class check and ends at the
		// final null.
		if (goal.getClass() == MethodElementReturnTypeGoal.class) {
			MethodElementReturnTypeGoal methodGoal = (MethodElementReturnTypeGoal) goal;		
			types = methodGoal.getTypes();
			helperBroker = null;

			if (types != null) {
				// Find Helper Broker
				for (IType type : types) {
					if (type.getElementName().equals(
							"Zend_Controller_Action_HelperBroker")) { // only concrete called class methods
						helperBroker = type;
						// Unlike the field branch, the first type with the broker name is used.
						break;
					}
				}
				
				if (helperBroker != null) { 
					String methodName = methodGoal.getMethodName();
					IScriptProject scriptProject = helperBroker.getScriptProject();
					IType[] actionTypes = FrameworkProjectModel.getActionHelperTypesBySuffix(scriptProject, methodName);
					// An empty lookup yields no evaluator, so a call that maps to no helper types
					// is not intercepted.
					if (actionTypes.length > 0) {
						return new ZFActionHelperStrategyEvaluator(goal, actionTypes);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Resolves the evaluated type to model types and narrows them to one declared in the context's
	 * source module. For example, two types A, one of them in the current module, give only that
	 * one; if none is in the current module, all are returned; a null lookup gives an empty array.
	 */
	protected IType[] getTypes(IEvaluatedType instanceType,
			ISourceModuleContext context) {
		IType[] types = PHPTypeInferenceUtils.getModelElements(instanceType,
				context, 0);
		if (types == null) {
			return new IType[0];
		}
		ISourceModule sourceModule = context.getSourceModule();
		IType type;
		if (sourceModule != null) {
			IType t = null;
			for (IType iType : types) {
				// The first type from the current module wins, even if several match.
				if (iType.getSourceModule().equals(sourceModule)) {
					t = iType;
					break;
				}
			}
			if (t != null) {
				type = t;// concrete class in current module
			} else {
				// no type in current module, return all
				return types;
			}
		} else {
			// no module to check, return all
			return types;
		}
		return new IType[] { type };
	}
}
