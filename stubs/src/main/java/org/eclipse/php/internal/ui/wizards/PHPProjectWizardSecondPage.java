/*
 * Stand-in for the PHP tooling's (PDT) PHPProjectWizardSecondPage (not served by any registry): shows what
 * will be created and, on Finish, creates the PHP project named and placed on the first page.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.ui.wizards.BuildpathsBlock;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PHPProjectWizardSecondPage extends WizardPage {

	protected final PHPProjectWizardFirstPage fFirstPage;
	private Label fSummary;

	public PHPProjectWizardSecondPage(PHPProjectWizardFirstPage mainPage) {
		super("PHPProjectWizardSecondPage"); //$NON-NLS-1$
		fFirstPage = mainPage;
	}

	public void createControl(Composite parent) {
		fSummary = new Label(parent, SWT.WRAP);
		setControl(fSummary);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			fSummary.setText("Project: " + fFirstPage.getProjectName() + "\nLocation: " //$NON-NLS-1$ //$NON-NLS-2$
					+ fFirstPage.getLocationURI());
		}
		super.setVisible(visible);
	}

	/** The script project of the name given on the first page (it exists once performFinish ran). */
	public IScriptProject getScriptProject() {
		return DLTKCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(fFirstPage.getProjectName()));
	}

	/** Creates the project with the PHP nature; called by the wizard outside the UI thread. */
	public void performFinish(IProgressMonitor monitor) throws CoreException, InterruptedException {
		BuildpathsBlock.createProject(getScriptProject().getProject(),
				fFirstPage.isInWorkspace() ? null : fFirstPage.getLocationURI(), monitor);
		BuildpathsBlock.addScriptNature(getScriptProject().getProject(), monitor, "org.eclipse.php.core.PHPNature"); //$NON-NLS-1$
	}
}
