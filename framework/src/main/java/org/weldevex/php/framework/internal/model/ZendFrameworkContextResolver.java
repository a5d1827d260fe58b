/*
 * Supplies the three framework completion contexts, controller, view and service locator, that the
 * strategy factory maps to strategies.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.codeassist.ICompletionContextResolver;
import org.eclipse.php.internal.core.codeassist.contexts.CompletionContextResolver;

public class ZendFrameworkContextResolver extends CompletionContextResolver
		implements ICompletionContextResolver {

	@Override
	public ICompletionContext[] createContexts() {
		return new ICompletionContext[] {
				new ZFControllerContext(), new ZFViewContext(), new ZFServiceLocatorContext()
		};
	}

}
