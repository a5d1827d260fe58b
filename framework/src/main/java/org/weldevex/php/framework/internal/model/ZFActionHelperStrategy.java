/*
 * Completion strategy that proposes action helper members after the helper broker inside a
 * controller. It only acts when the context is a ZFControllerContext, and it looks up fields and
 * methods matching the typed prefix through FrameworkProjectModel. Methods that pass the inherited
 * filter are reported with the method suffix. FakeField elements are reported as fields, and
 * elements of any other kind are ignored.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;
import org.eclipse.php.internal.core.codeassist.strategies.ClassMethodsStrategy;
import org.eclipse.php.internal.core.typeinference.FakeField;

/**
 * This completion strategy iterates over global helpers declared in the
 * project.
 */
@SuppressWarnings("restriction")
public class ZFActionHelperStrategy extends ClassMethodsStrategy {

	public ZFActionHelperStrategy(ICompletionContext context) {
		super(context);
	}

	public void apply(ICompletionReporter reporter) throws BadLocationException {
		ICompletionContext context = getContext();
		// Any other context returns without reporting, so this strategy contributes nothing
		// outside controller helper-broker access.
		if (!(context instanceof ZFControllerContext)) {
			return;
		}
		ZFControllerContext concreteContext = (ZFControllerContext) context;

		String prefix = concreteContext.getPrefix();
		// The replacement range and suffix are computed once and shared by every proposal reported
		// below.
		SourceRange replaceRange = getReplacementRange(concreteContext);
		String suffix = getSuffix(concreteContext);

		IModelElement[] result = FrameworkProjectModel
				.getActionHelperFieldsAndMethods(concreteContext
						.getSourceModule().getScriptProject(), prefix);

		for (IModelElement element : result) {
			try {
				if (element instanceof IMethod) {
					// Uses ClassMethodsStrategy's filter with no type argument, so only the method
					// and context decide whether it is hidden.
					if (!isFiltered((IMethod) element, null, concreteContext)) {
						reporter.reportMethod((IMethod) element, suffix,
								replaceRange);
					}
				} else if (element instanceof FakeField) {
					// Fields get an empty suffix, so no call parentheses are appended as they are
					// for methods.
					reporter.reportField((IField) element, "", replaceRange, true); //$NON-NLS-1$
				}
			} catch (ModelException e) {
				// A ModelException skips only the current element; the trace is printed only when
				// DLTK completion debugging is on.
				if (DLTKCore.DEBUG_COMPLETION) {
					e.printStackTrace();
				}
			}
		}
	}
}
