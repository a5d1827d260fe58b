/* Stand-in for the PHP tooling's (PDT) AbstractGlobalStatementContext (not served by any registry): valid where a global name is typed, not after -> or ::. */
package org.eclipse.php.internal.core.codeassist.contexts;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;

public abstract class AbstractGlobalStatementContext extends AbstractCompletionContext {

	public boolean isValid(ISourceModule sourceModule, int offset, CompletionRequestor requestor) {
		return super.isValid(sourceModule, offset, requestor) && !isAfter("->") && !isAfter("::");
	}
}
