/*
 * Stand-in for DLTK's IDialogFieldListener (not served by any registry).
 */
package org.eclipse.dltk.internal.ui.wizards.dialogfields;

public interface IDialogFieldListener {
	void dialogFieldChanged(DialogField field);
}
