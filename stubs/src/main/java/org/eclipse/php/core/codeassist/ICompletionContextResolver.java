/* Stand-in for the PHP tooling's (PDT) ICompletionContextResolver (not served by any registry): contributed through org.eclipse.php.core.completionContextResolvers; gives the contexts valid at the offset. */
package org.eclipse.php.core.codeassist;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.codeassist.CompletionCompanion;

public interface ICompletionContextResolver {
	ICompletionContext[] resolve(ISourceModule sourceModule, int offset, CompletionRequestor requestor,
			CompletionCompanion companion);
}
