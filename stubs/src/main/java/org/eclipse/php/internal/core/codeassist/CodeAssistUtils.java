/* Stand-in for the PHP tooling's (PDT) CodeAssistUtils (not served by any registry): code assist helpers. */
package org.eclipse.php.internal.core.codeassist;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.php.internal.core.util.text.TextSequence;

public class CodeAssistUtils {

	/** The types of the expression of statementText ending at index end; offset is the completion offset. */
	public static IType[] getTypesFor(ISourceModule sourceModule, TextSequence statementText, int end, int offset) {
		throw new UnsupportedOperationException("F18");
	}
}
