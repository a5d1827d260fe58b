/* Stand-in for the PHP tooling's (PDT) GlobalTypesStrategy (not served by any registry): base of the strategies proposing global types. */
package org.eclipse.php.internal.core.codeassist.strategies;

import org.eclipse.dltk.core.IType;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractCompletionContext;

public abstract class GlobalTypesStrategy extends AbstractCompletionStrategy {

	public GlobalTypesStrategy(ICompletionContext context) {
		super(context);
	}

	/** The project's types whose names start with the prefix. */
	protected IType[] getTypes(AbstractCompletionContext context) {
		throw new UnsupportedOperationException("F18");
	}

	public String getNSSuffix(AbstractCompletionContext context) {
		return context.getNextChar() == '\\' ? "" : "\\"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Proposal flags of this strategy; the base adds none. */
	public int getExtraInfo() {
		return 0;
	}
}
