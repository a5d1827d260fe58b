/*
 * Completion strategy for view helpers: given a ZFViewContext, it reports the methods
 * FrameworkProjectModel.getViewHelperMethods returns for the typed prefix. Methods rejected by the
 * inherited ClassMethodsStrategy filter are skipped. Each reported method uses the replacement
 * range and method suffix computed from the context.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;
import org.eclipse.php.internal.core.codeassist.strategies.ClassMethodsStrategy;

/**
 * This completion strategy iterates over dynamically declared view helpers
 * declared in the project	
 */
@SuppressWarnings("restriction")
public class ZFViewHelperStrategy extends ClassMethodsStrategy {

	public ZFViewHelperStrategy(ICompletionContext context) {
		super(context);
	}
			
	public void apply(ICompletionReporter reporter) throws BadLocationException {
		ICompletionContext context = getContext();
		
		// Any other context returns without reporting, so this strategy only acts where a
		// ZFViewContext matched.
		if (!(context instanceof ZFViewContext)) {
			return;
		}
		
		ZFViewContext concreteContext = (ZFViewContext)context;
		
		String prefix = concreteContext.getPrefix();
		SourceRange replaceRange = getReplacementRange(concreteContext);
		String suffix = getSuffix(concreteContext);
		IMethod[] result = FrameworkProjectModel.getViewHelperMethods(concreteContext.getSourceModule().getScriptProject(), prefix);
		for (IMethod method : result) {
			try {
				// The filter receives no type, so its decision rests on the method and the context
				// alone.
				if (!isFiltered(method, null, concreteContext)) {
					reporter.reportMethod(method, suffix, replaceRange);
				}
			} catch (ModelException e) {
				// A ModelException skips only this method; the trace is printed only when DLTK
				// completion debugging is on.
				if (DLTKCore.DEBUG_COMPLETION) {
					e.printStackTrace();
				}
			}
		}
		
	}	
}
