/*
 * Stand-in for the PHP tooling's (PDT) PHPProjectWizardThirdPage (not served by any registry): the include
 * path page; the include path follows the project's buildpath, so it only says so.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PHPProjectWizardThirdPage extends WizardPage {

	public PHPProjectWizardThirdPage(PHPProjectWizardFirstPage mainPage) {
		super("PHPProjectWizardThirdPage"); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText("The include path is taken from the project's buildpath."); //$NON-NLS-1$
		setControl(label);
	}
}
