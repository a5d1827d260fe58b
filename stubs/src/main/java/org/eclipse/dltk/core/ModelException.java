/* Stand-in for DLTK's ModelException (not served by any registry). */
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ModelException extends CoreException {
	private static final long serialVersionUID = 1L;

	public ModelException(Throwable e) {
		super(e instanceof CoreException ? ((CoreException) e).getStatus()
				: new Status(IStatus.ERROR, DLTKCore.PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}
}
