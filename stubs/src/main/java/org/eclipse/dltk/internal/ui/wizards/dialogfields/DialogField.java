/*
 * Stand-in for DLTK's DialogField (not served by any registry): a labelled dialog control that reports its
 * changes to one listener.
 */
package org.eclipse.dltk.internal.ui.wizards.dialogfields;

import org.eclipse.swt.widgets.Composite;

public abstract class DialogField {

	protected String fLabelText = ""; //$NON-NLS-1$
	private IDialogFieldListener fListener;

	public void setLabelText(String labelText) {
		fLabelText = labelText;
	}

	public void setDialogFieldListener(IDialogFieldListener listener) {
		fListener = listener;
	}

	public void dialogFieldChanged() {
		if (fListener != null) {
			fListener.dialogFieldChanged(this);
		}
	}

	/** Creates the field's controls in a grid of nColumns columns. */
	public abstract void doFillIntoGrid(Composite parent, int nColumns);
}
