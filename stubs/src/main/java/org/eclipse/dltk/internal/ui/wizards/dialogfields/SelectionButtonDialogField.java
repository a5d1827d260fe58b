/*
 * Stand-in for DLTK's SelectionButtonDialogField (not served by any registry): a check box or radio button.
 */
package org.eclipse.dltk.internal.ui.wizards.dialogfields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SelectionButtonDialogField extends DialogField {

	private final int fStyle;
	private boolean fSelected;
	private Button fButton;

	public SelectionButtonDialogField(int buttonStyle) {
		fStyle = buttonStyle;
	}

	public void doFillIntoGrid(Composite parent, int nColumns) {
		fButton = new Button(parent, fStyle);
		fButton.setText(fLabelText);
		fButton.setSelection(fSelected);
		fButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, nColumns, 1));
		fButton.addListener(SWT.Selection, e -> {
			// A push button never reads as selected, so pressing one never reaches the listener
			// here. DLTK's field reports every push.
			if (fSelected != fButton.getSelection()) {
				fSelected = fButton.getSelection();
				dialogFieldChanged();
			}
		});
	}

	public boolean isSelected() {
		return fSelected;
	}

	public void setSelection(boolean selected) {
		if (fSelected != selected) {
			fSelected = selected;
			if (fButton != null && !fButton.isDisposed()) {
				fButton.setSelection(selected);
			}
			dialogFieldChanged();
		}
	}
}
