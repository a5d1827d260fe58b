package org.weldevex.php.framework.internal.model;

import java.util.regex.Pattern;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.codeassist.contexts.ClassObjMemberContext;

/**
 * Context for view scripts: $this->prefix in a .phtml file, where $this is the view and its
 * members include the view helper methods.
 */
public class ZFViewContext extends ClassObjMemberContext {

	private static final Pattern VIEW_MEMBER = Pattern.compile("\\$this\\s*->\\s*\\w*$"); //$NON-NLS-1$

	@Override
	public boolean isValid(ISourceModule sourceModule, int offset, CompletionRequestor requestor) {
		return sourceModule.getElementName().endsWith(".phtml") //$NON-NLS-1$
				&& super.isValid(sourceModule, offset, requestor)
				&& VIEW_MEMBER.matcher(getStatementText()).find();
	}
}
