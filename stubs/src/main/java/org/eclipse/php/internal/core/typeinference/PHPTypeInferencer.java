/* Stand-in for the PHP tooling's (PDT) type inferencer (not served by any registry): evaluates a goal with the evaluator
   of the first registered goal evaluator factory that gives one (its subgoals first), else from PHPDoc (@var, @return). */
package org.eclipse.php.internal.core.typeinference;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ti.GoalState;
import org.eclipse.dltk.ti.IGoalEvaluatorFactory;
import org.eclipse.dltk.ti.goals.GoalEvaluator;
import org.eclipse.dltk.ti.goals.IGoal;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.eclipse.php.internal.core.typeinference.goals.ClassVariableDeclarationGoal;
import org.eclipse.php.internal.core.typeinference.goals.MethodElementReturnTypeGoal;

public class PHPTypeInferencer {
	private static final int MAX_DEPTH = 8;
	private static List<IGoalEvaluatorFactory> factories;

	public static IEvaluatedType evaluate(IGoal goal) {
		return (IEvaluatedType) evaluate(goal, 0);
	}

	private static Object evaluate(IGoal goal, int depth) {
		GoalEvaluator evaluator = null;
		for (IGoalEvaluatorFactory f : factories()) {
			if ((evaluator = f.createEvaluator(goal)) != null) {
				break;
			}
		}
		if (evaluator == null) {
			return fromDoc(goal);
		}
		Deque<IGoal> todo = new ArrayDeque<IGoal>(Arrays.asList(evaluator.init()));
		while (!todo.isEmpty()) {
			IGoal sub = todo.poll();
			// Recursion is cut only by depth here, with null and RECURSIVE past eight levels,
			// whereas DLTK's goal engine marks a repeated ancestor goal RECURSIVE and caches
			// results.
			boolean deep = depth >= MAX_DEPTH;
			todo.addAll(Arrays.asList(evaluator.subGoalDone(sub, deep ? null : evaluate(sub, depth + 1),
					deep ? GoalState.RECURSIVE : GoalState.DONE)));
		}
		return evaluator.produceResult();
	}

	/** A field's @var or a method's @return type, looked up in the goal's types and their supertypes. */
	private static IEvaluatedType fromDoc(IGoal goal) {
		boolean field = goal instanceof ClassVariableDeclarationGoal;
		if (!field && !(goal instanceof MethodElementReturnTypeGoal)) {
			return null;
		}
		IType[] types = field ? ((ClassVariableDeclarationGoal) goal).getTypes() : ((MethodElementReturnTypeGoal) goal).getTypes();
		String name = field ? ((ClassVariableDeclarationGoal) goal).getVariableName()
				: ((MethodElementReturnTypeGoal) goal).getMethodName();
		List<IEvaluatedType> result = new ArrayList<IEvaluatedType>();
		try {
			for (IType type : types) {
				for (IType c : type.newSupertypeHierarchy(null).getAllClasses()) {
					IMember member = field ? c.getField(name) : method(c, name);
					if (member != null && member.exists()) {
						addDocTypes(member, field ? "@var" : "@return", type, result); //$NON-NLS-1$ //$NON-NLS-2$
						break;
					}
				}
			}
		} catch (ModelException e) {
			PHPCorePlugin.log(e);
		}
		return PHPTypeInferenceUtils.combineTypes(result);
	}

	private static IMethod method(IType type, String name) throws ModelException {
		for (IMethod m : type.getMethods()) {
			if (m.getElementName().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
	}

	private static void addDocTypes(IMember member, String tag, IType receiver, List<IEvaluatedType> result)
			throws ModelException {
		String before = member.getSourceModule().getSource().substring(0, member.getSourceRange().getOffset());
		while (true) {
			before = before.stripTrailing();
			int j = before.length();
			while (j > 0 && Character.isLetter(before.charAt(j - 1))) {
				j--;
			}
			if (!before.substring(j).matches("(?i)public|protected|private|static|final|abstract|var")) { //$NON-NLS-1$
				break;
			}
			before = before.substring(0, j);
		}
		int doc = before.endsWith("*/") ? before.lastIndexOf("/**") : -1; //$NON-NLS-1$ //$NON-NLS-2$
		int at = doc < 0 ? -1 : before.indexOf(tag, doc);
		if (at < 0) {
			return;
		}
		String[] words = before.substring(at + tag.length()).trim().split("[\\s*]+", 2); //$NON-NLS-1$
		for (String name : words[0].split("\\|")) { //$NON-NLS-1$
			boolean self = name.matches("(?i)\\$this|self|static"); //$NON-NLS-1$
			// Names such as Foo[] are dropped here, while PDT gives them an array type.
			if (self || name.matches("\\\\?\\w+(\\\\\\w+)*")) { //$NON-NLS-1$
				result.add(new PHPClassType(self ? receiver.getFullyQualifiedName("\\") : name)); //$NON-NLS-1$
			}
		}
	}

	private static synchronized List<IGoalEvaluatorFactory> factories() {
		if (factories == null) {
			factories = new ArrayList<IGoalEvaluatorFactory>();
			for (IConfigurationElement e : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.eclipse.php.core.goalEvaluatorFactories")) { //$NON-NLS-1$
				try {
					factories.add((IGoalEvaluatorFactory) e.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException ex) {
					PHPCorePlugin.log(ex);
				}
			}
		}
		return factories;
	}
}
