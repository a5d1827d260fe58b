/*
 * Stand-in for the PHP tooling's (PDT) BasicPHPWizardPage (not served by any registry): a wizard page that
 * shows a status as its message and is complete unless the status is an error.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;

public abstract class BasicPHPWizardPage extends WizardPage {

	public BasicPHPWizardPage(String pageName) {
		super(pageName);
	}

	protected void updateStatus(IStatus status) {
		String message = status.getMessage();
		setPageComplete(!status.matches(IStatus.ERROR));
		setErrorMessage(status.matches(IStatus.ERROR) && message.length() > 0 ? message : null);
		setMessage(status.matches(IStatus.ERROR) || message.length() == 0 ? null : message,
				status.matches(IStatus.WARNING) ? IMessageProvider.WARNING : IMessageProvider.INFORMATION);
	}
}
