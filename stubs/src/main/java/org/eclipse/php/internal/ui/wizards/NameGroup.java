/*
 * Stand-in for the PHP tooling's (PDT) NameGroup (not served by any registry): the project name field; it
 * tells its observers of every change.
 */
package org.eclipse.php.internal.ui.wizards;

import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NameGroup extends Observable {

	private final Text fNameField;
	private String fName;

	public NameGroup(Composite composite, String initialName, Shell shell) {
		Composite group = new Composite(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(group, SWT.NONE).setText("Project name:"); //$NON-NLS-1$
		fNameField = new Text(group, SWT.BORDER);
		fNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fName = initialName == null ? "" : initialName; //$NON-NLS-1$
		fNameField.setText(fName);
		fNameField.addModifyListener(e -> {
			fName = fNameField.getText().trim();
			notifyObservers();
		});
	}

	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}

	/** The trimmed name; kept from the last change, so readable outside the UI thread. */
	public String getName() {
		return fName;
	}

	public void postSetFocus() {
		fNameField.getDisplay().asyncExec(() -> {
			if (!fNameField.isDisposed()) {
				fNameField.setFocus();
			}
		});
	}
}
