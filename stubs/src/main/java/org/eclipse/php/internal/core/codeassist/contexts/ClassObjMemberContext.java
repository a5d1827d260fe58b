/* Stand-in for the PHP tooling's (PDT) ClassObjMemberContext (not served by any registry): valid after an object member operator ($obj->prefix). */
package org.eclipse.php.internal.core.codeassist.contexts;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.php.internal.core.codeassist.CodeAssistUtils;

public class ClassObjMemberContext extends AbstractCompletionContext {

	public boolean isValid(ISourceModule sourceModule, int offset, CompletionRequestor requestor) {
		return super.isValid(sourceModule, offset, requestor) && isAfter("->");
	}

	/** The types of the expression left of the operator. */
	public IType[] getLhsTypes() {
		return CodeAssistUtils.getTypesFor(getSourceModule(), getStatementText(),
				getStatementText().length() - getPrefix().length(), getOffset());
	}
}
