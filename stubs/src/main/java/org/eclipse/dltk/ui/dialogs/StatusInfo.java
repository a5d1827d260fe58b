/*
 * Stand-in for DLTK's StatusInfo (not served by any registry): a changeable status of the dialogs.
 */
package org.eclipse.dltk.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class StatusInfo extends Status {

	public static final IStatus OK_STATUS = new StatusInfo();

	public StatusInfo() {
		super(OK, "org.eclipse.dltk.ui", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setError(String message) {
		setSeverity(ERROR);
		setMessage(message);
	}

	public void setOK() {
		setSeverity(OK);
		setMessage(""); //$NON-NLS-1$
	}
}
