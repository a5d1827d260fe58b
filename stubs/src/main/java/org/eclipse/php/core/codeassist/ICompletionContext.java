/* Stand-in for the PHP tooling's (PDT) ICompletionContext (not served by any registry): a place in a source module where some proposals apply; valid or not at the offset. */
package org.eclipse.php.core.codeassist;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.codeassist.CompletionCompanion;

public interface ICompletionContext {
	void init(CompletionCompanion companion);

	boolean isValid(ISourceModule sourceModule, int offset, CompletionRequestor requestor);
}
