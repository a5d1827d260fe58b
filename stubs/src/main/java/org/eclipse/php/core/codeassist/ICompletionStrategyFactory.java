/* Stand-in for the PHP tooling's (PDT) ICompletionStrategyFactory (not served by any registry): contributed through org.eclipse.php.core.completionStrategyFactories; gives the strategies of the valid contexts. */
package org.eclipse.php.core.codeassist;

public interface ICompletionStrategyFactory {
	ICompletionStrategy[] create(ICompletionContext[] contexts);
}
