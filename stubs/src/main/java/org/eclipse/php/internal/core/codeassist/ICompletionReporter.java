/* Stand-in for the PHP tooling's (PDT) ICompletionReporter (not served by any registry): receives the proposals of the strategies. */
package org.eclipse.php.internal.core.codeassist;

import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.internal.core.SourceRange;

public interface ICompletionReporter {
	void reportType(IType type, String suffix, SourceRange replacementRange, int extraInfo);

	void reportMethod(IMethod method, String suffix, SourceRange replacementRange);

	void reportField(IField field, String suffix, SourceRange replacementRange, boolean removeDollar);
}
