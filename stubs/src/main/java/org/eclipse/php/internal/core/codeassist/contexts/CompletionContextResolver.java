/* Stand-in for the PHP tooling's (PDT) CompletionContextResolver (not served by any registry): keeps those of its contexts that are valid at the offset. */
package org.eclipse.php.internal.core.codeassist.contexts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.codeassist.ICompletionContextResolver;
import org.eclipse.php.internal.core.codeassist.CompletionCompanion;

public abstract class CompletionContextResolver implements ICompletionContextResolver {

	public abstract ICompletionContext[] createContexts();

	public ICompletionContext[] resolve(ISourceModule sourceModule, int offset, CompletionRequestor requestor,
			CompletionCompanion companion) {
		List<ICompletionContext> result = new ArrayList<ICompletionContext>();
		for (ICompletionContext context : createContexts()) {
			context.init(companion);
			if (context.isValid(sourceModule, offset, requestor)) {
				result.add(context);
			}
		}
		return result.toArray(new ICompletionContext[result.size()]);
	}
}
