/*
 * Builds code-completion strategies for the framework: for each completion context passed in,
 * createStrategies picks one strategy by the context's exact class, and create gathers all of them
 * into a single array.
 */
package org.weldevex.php.framework.internal.model;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.codeassist.ICompletionStrategy;
import org.eclipse.php.core.codeassist.ICompletionStrategyFactory;

public class ZendFrameworkCompletionStrategyFactory implements
		ICompletionStrategyFactory {

	@Override
	public ICompletionStrategy[] create(ICompletionContext[] contexts) {
		Set<Class<? super ICompletionStrategy>> processed = new HashSet<Class<? super ICompletionStrategy>>();
		
		List<ICompletionStrategy> result = new LinkedList<ICompletionStrategy>(); 
		for (ICompletionContext context : contexts) {
			for (ICompletionStrategy strategy : createStrategies(context, contexts)) {
			    if (!processed.contains(strategy.getClass())) {
					result.add(strategy);
			    }
			}
		}
		return result.toArray(new ICompletionStrategy[result.size()]);
	}
	
	protected ICompletionStrategy[] createStrategies(ICompletionContext context, ICompletionContext[] allContexts) {
		Class<? extends ICompletionContext> contextClass = context.getClass();
		// Classes are compared with ==, so subclasses of these contexts match none of the
		// branches. Any context not listed gets an empty array and contributes no strategy.
		if (contextClass == ZFControllerContext.class) {
			return new ICompletionStrategy[] { new ZFActionHelperStrategy(context) };
		} else if (contextClass == ZFViewContext.class) {
			return new ICompletionStrategy[] { new ZFViewHelperStrategy(context) };
		} else if (contextClass == ZFServiceLocatorContext.class) {
			return new ICompletionStrategy[] { new ZFServiceLocatorStrategy(context) }; 
		}
		return new ICompletionStrategy[0];
	}

}
