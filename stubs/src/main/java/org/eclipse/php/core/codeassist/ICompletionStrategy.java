/* Stand-in for the PHP tooling's (PDT) ICompletionStrategy (not served by any registry): reports the proposals of a context. */
package org.eclipse.php.core.codeassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;

public interface ICompletionStrategy {
	void apply(ICompletionReporter reporter) throws BadLocationException;
}
