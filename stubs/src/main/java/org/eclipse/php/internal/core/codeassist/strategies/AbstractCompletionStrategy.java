/* Stand-in for the PHP tooling's (PDT) AbstractCompletionStrategy (not served by any registry): a strategy bound to its context; proposals replace the typed prefix. */
package org.eclipse.php.internal.core.codeassist.strategies;

import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.codeassist.ICompletionStrategy;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractCompletionContext;

public abstract class AbstractCompletionStrategy implements ICompletionStrategy {
	private final ICompletionContext context;

	public AbstractCompletionStrategy(ICompletionContext context) {
		this.context = context;
	}

	public ICompletionContext getContext() {
		return context;
	}

	public SourceRange getReplacementRange(AbstractCompletionContext context) {
		int length = context.getPrefix().length();
		return new SourceRange(context.getOffset() - length, length);
	}
}
