/*
 * Completion strategy that reports the types GlobalTypesStrategy finds for the current context,
 * plus the types directly inside each namespace it finds. Nothing is reported for a blank prefix.
 * Namespace types get the namespace suffix and all other types an empty one, and every proposal
 * shares the same replacement range and extra-info flags.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractCompletionContext;
import org.eclipse.php.internal.core.codeassist.strategies.GlobalTypesStrategy;

/**
 * This strategy returns all global types currently in the project
 */
@SuppressWarnings("restriction")
public class ZFServiceLocatorStrategy extends GlobalTypesStrategy {

	public ZFServiceLocatorStrategy(ICompletionContext context) {
		super(context);
	}

	@Override
	public void apply(ICompletionReporter reporter) throws BadLocationException {
		ICompletionContext context = getContext();
		// The cast is unconditional, so a context that is not an AbstractCompletionContext would
		// throw ClassCastException here.
		AbstractCompletionContext abstractContext = (AbstractCompletionContext) context;
		// A blank or whitespace-only prefix reports nothing, so completion does not list every
		// type in the project.
		if (abstractContext.getPrefixWithoutProcessing().trim().length() == 0) {
			return;
		}
		SourceRange replacementRange = getReplacementRange(abstractContext);
		IType[] types = getTypes(abstractContext);
		String suffix = ""; //$NON-NLS-1$
		final String nsSuffix = getNSSuffix(abstractContext);
		// Three fixed flag bits are added to the inherited extra info and applied to every
		// proposal reported below.
		int extraInfo = getExtraInfo() | 0x80 | 0x40 | 0x100;
		for (IType type : types) {
			try {
				final int flags = type.getFlags();
				final boolean isNamespace = PHPFlags.isNamespace(flags);
				reporter.reportType(type, isNamespace ? nsSuffix		 : suffix, replacementRange, extraInfo);
				if (PHPFlags.isNamespace(flags)) {
					// Only one level of nesting is expanded: types inside an inner namespace are
					// not listed.
					for (IType innerType : type.getTypes()) {
						reporter.reportType(innerType, PHPFlags.isNamespace(innerType.getFlags()) ? nsSuffix : suffix, replacementRange, extraInfo);
					}
				}
			} catch (ModelException e) {
				// A ModelException skips the current type and is logged; the remaining types are
				// still reported.
				PHPCorePlugin.log(e);
			}
		}
	}
}
