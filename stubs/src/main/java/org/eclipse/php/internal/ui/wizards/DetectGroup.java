/*
 * Stand-in for the PHP tooling's (PDT) DetectGroup (not served by any registry): says when the chosen
 * location already holds files, which then become the project's content.
 */
package org.eclipse.php.internal.ui.wizards;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DetectGroup implements Observer {

	private final LocationGroup fLocationGroup;
	private final Label fLabel;

	public DetectGroup(Composite composite, LocationGroup locationGroup, NameGroup nameGroup) {
		fLocationGroup = locationGroup;
		fLabel = new Label(composite, SWT.WRAP);
		fLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	public void update(Observable o, Object arg) {
		IPath location = fLocationGroup.getLocation();
		String[] files = location == null ? null : new File(location.toOSString()).list();
		fLabel.setText(files != null && files.length > 0
				? "The location " + location.toOSString() + " exists: its files become the project's content." //$NON-NLS-1$ //$NON-NLS-2$
				: ""); //$NON-NLS-1$
		fLabel.getParent().layout();
	}
}
