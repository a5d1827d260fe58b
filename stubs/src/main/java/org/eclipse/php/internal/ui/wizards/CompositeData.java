/*
 * Stand-in for the PHP tooling's (PDT) CompositeData (not served by any registry): what the first page hands
 * to a contributed WizardFragment.
 */
package org.eclipse.php.internal.ui.wizards;

import java.util.Observable;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class CompositeData {

	private Composite parent;
	private IDialogSettings settings;
	private Observable observer;

	public void setParetnt(Composite parent) {
		this.parent = parent;
	}

	public void setSettings(IDialogSettings settings) {
		this.settings = settings;
	}

	public void setObserver(Observable observer) {
		this.observer = observer;
	}
}
