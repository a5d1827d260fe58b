/*
 * Stand-in for the PHP tooling's (PDT) LocationGroup (not served by any registry): in the workspace, or at a
 * chosen folder; it follows the name group and tells its observers of every change.
 */
package org.eclipse.php.internal.ui.wizards;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class LocationGroup extends Observable implements Observer {

	private final NameGroup fNameGroup;
	private final Button fWorkspaceRadio;
	private final Text fLocationField;
	private final Button fBrowse;
	private boolean fInWorkspace = true;
	private String fExternal = ""; //$NON-NLS-1$

	public LocationGroup(Composite composite, NameGroup nameGroup, Shell shell) {
		fNameGroup = nameGroup;
		Group group = new Group(composite, SWT.NONE);
		group.setText("Contents"); //$NON-NLS-1$
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fWorkspaceRadio = new Button(group, SWT.RADIO);
		fWorkspaceRadio.setText("Create new project in workspace"); //$NON-NLS-1$
		fWorkspaceRadio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		fWorkspaceRadio.setSelection(true);
		Button external = new Button(group, SWT.RADIO);
		external.setText("Create project at existing location (from existing source)"); //$NON-NLS-1$
		external.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		new org.eclipse.swt.widgets.Label(group, SWT.NONE).setText("Directory:"); //$NON-NLS-1$
		fLocationField = new Text(group, SWT.BORDER);
		fLocationField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fBrowse = new Button(group, SWT.PUSH);
		fBrowse.setText("Browse..."); //$NON-NLS-1$
		fBrowse.addListener(SWT.Selection, e -> {
			DirectoryDialog dialog = new DirectoryDialog(shell);
			dialog.setFilterPath(fLocationField.getText());
			String dir = dialog.open();
			if (dir != null) {
				fLocationField.setText(dir);
			}
		});
		fWorkspaceRadio.addListener(SWT.Selection, e -> changed(e.widget));
		fLocationField.addModifyListener(e -> changed(e.widget));
		changed(null);
	}

	private void changed(Widget source) {
		fInWorkspace = fWorkspaceRadio.getSelection();
		fLocationField.setEnabled(!fInWorkspace);
		fBrowse.setEnabled(!fInWorkspace);
		String shown = fInWorkspace ? Platform.getLocation().append(fNameGroup.getName()).toOSString()
				: source == fWorkspaceRadio ? fExternal : null;
		if (shown != null && !shown.equals(fLocationField.getText())) {
			fLocationField.setText(shown);
		} else if (!fInWorkspace && source == fLocationField) {
			fExternal = fLocationField.getText().trim();
		}
		setChanged();
		notifyObservers();
	}

	public void update(Observable o, Object arg) {
		if (fInWorkspace) {
			changed(null);
		}
	}

	public boolean isInWorkspace() {
		return fInWorkspace;
	}

	/** The project folder: in the workspace, or the chosen one (null if that is not an absolute path). */
	public IPath getLocation() {
		if (fInWorkspace) {
			return Platform.getLocation().append(fNameGroup.getName());
		}
		IPath path = Path.fromOSString(fExternal);
		return fExternal.length() > 0 && path.isAbsolute() ? path : null;
	}
}
