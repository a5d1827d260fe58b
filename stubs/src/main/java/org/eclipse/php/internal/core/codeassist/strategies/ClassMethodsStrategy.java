/* Stand-in for the PHP tooling's (PDT) ClassMethodsStrategy (not served by any registry): base of the strategies proposing methods. */
package org.eclipse.php.internal.core.codeassist.strategies;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractCompletionContext;

public abstract class ClassMethodsStrategy extends AbstractCompletionStrategy {

	public ClassMethodsStrategy(ICompletionContext context) {
		super(context);
	}

	/** A method is left out unless its name starts with the prefix (ignoring case) and it is public. */
	protected boolean isFiltered(IMethod method, IType type, AbstractCompletionContext context) throws ModelException {
		int flags = method.getFlags();
		return !method.getElementName().toLowerCase().startsWith(context.getPrefix().toLowerCase())
				|| PHPFlags.isPrivate(flags) || PHPFlags.isProtected(flags);
	}

	public String getSuffix(AbstractCompletionContext context) {
		return context.getNextChar() == '(' ? "" : "()"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
