/*
 * Base for completion contexts on object member access in MVC classes. A position is valid only
 * when the inherited member-access check passes and the subclass's checkContext also accepts it.
 * Because && short-circuits, checkContext is called only after super.isValid has returned true.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.codeassist.contexts.ClassObjMemberContext;

/**
 * Base context for MVC classes members
 */
public abstract class ZFClassObjMemberContext extends ClassObjMemberContext {

	@Override
	public boolean isValid(ISourceModule sourceModule, int offset,
			CompletionRequestor requestor) {
		return super.isValid(sourceModule, offset, requestor) && checkContext(sourceModule, offset, requestor)?true:false;
	}
	
	protected abstract boolean checkContext(ISourceModule sourceModule, int offset,
			CompletionRequestor requestor);
}
