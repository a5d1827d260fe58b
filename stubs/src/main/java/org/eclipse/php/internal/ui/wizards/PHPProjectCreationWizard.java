/*
 * Stand-in for the PHP tooling's (PDT) PHPProjectCreationWizard (not served by any registry): the new PHP
 * project wizard flow. Finish runs finishPage forked, which lets the last page create the project.
 */
package org.eclipse.php.internal.ui.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class PHPProjectCreationWizard extends Wizard implements INewWizard, IExecutableExtension {

	protected PHPProjectWizardFirstPage fFirstPage;
	protected PHPProjectWizardSecondPage fSecondPage;
	protected PHPProjectWizardThirdPage fThirdPage;
	/** The page that creates the project and gives the script project. */
	protected PHPProjectWizardSecondPage fLastPage;
	private IConfigurationElement fConfigElement;
	private IWorkbench fWorkbench;

	public PHPProjectCreationWizard() {
		setNeedsProgressMonitor(true);
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		fWorkbench = workbench;
	}

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		fConfigElement = config;
	}

	/** Whether Finish switches to the perspective the wizard's registration names. */
	protected boolean updatePerspective() {
		return true;
	}

	/** Runs in a forked (non-UI) thread. */
	protected void finishPage(IProgressMonitor monitor) throws InterruptedException, CoreException {
		fLastPage.performFinish(monitor);
	}

	public boolean performFinish() {
		try {
			getContainer().run(true, true, monitor -> {
				try {
					finishPage(monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException e) {
			handleFinishException(getShell(), e);
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		if (updatePerspective() && fConfigElement != null) {
			BasicNewProjectResourceWizard.updatePerspective(fConfigElement);
		}
		if (fWorkbench != null) {
			BasicNewResourceWizard.selectAndReveal(fLastPage.getScriptProject().getProject(),
					fWorkbench.getActiveWorkbenchWindow());
		}
		return true;
	}

	protected void handleFinishException(Shell shell, InvocationTargetException e) {
		Throwable t = e.getCause() != null ? e.getCause() : e;
		IStatus status = t instanceof CoreException ? ((CoreException) t).getStatus()
				: new Status(IStatus.ERROR, "org.eclipse.php.ui", String.valueOf(t.getMessage()), t); //$NON-NLS-1$
		Platform.getLog(getClass()).log(status);
		ErrorDialog.openError(shell, getWindowTitle(), "Creating the project failed.", status); //$NON-NLS-1$
	}
}
