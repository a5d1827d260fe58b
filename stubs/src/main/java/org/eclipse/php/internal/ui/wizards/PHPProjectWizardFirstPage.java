/*
 * Stand-in for the PHP tooling's (PDT) PHPProjectWizardFirstPage (not served by any registry): project name
 * and location groups, checked by the Validator; subclasses build the control from the groups.
 */
package org.eclipse.php.internal.ui.wizards;

import java.net.URI;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;

public abstract class PHPProjectWizardFirstPage extends WizardPage {

	protected NameGroup fNameGroup;
	protected LocationGroup fPHPLocationGroup;
	protected DetectGroup fDetectGroup;
	protected Validator fPdtValidator;
	protected String fInitialName;
	protected WizardFragment fragment;

	public PHPProjectWizardFirstPage() {
		super("PHPProjectWizardFirstPage"); //$NON-NLS-1$
		setPageComplete(false);
	}

	public String getProjectName() {
		return fNameGroup.getName();
	}

	public boolean isInWorkspace() {
		return fPHPLocationGroup.isInWorkspace();
	}

	/** The workspace root's location for a project in the workspace, else the chosen folder. */
	public URI getLocationURI() {
		return isInWorkspace() ? ResourcesPlugin.getWorkspace().getRoot().getLocationURI()
				: fPHPLocationGroup.getLocation().toFile().toURI();
	}

	public GridLayout initGridLayout(GridLayout layout, boolean margins) {
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.marginWidth = margins ? convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN) : 0;
		layout.marginHeight = margins ? convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN) : 0;
		return layout;
	}

	/** Checks name and location whenever a group changes, and sets the page's message and completion. */
	public static class Validator implements Observer {
		private final PHPProjectWizardFirstPage fPage;

		public Validator(PHPProjectWizardFirstPage page) {
			fPage = page;
		}

		public void update(Observable o, Object arg) {
			String error = check();
			fPage.setErrorMessage(error);
			fPage.setPageComplete(error == null);
		}

		private String check() {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			String name = fPage.getProjectName();
			if (name.length() == 0) {
				return "Enter a project name."; //$NON-NLS-1$
			}
			IStatus status = workspace.validateName(name, IResource.PROJECT);
			if (!status.isOK()) {
				return status.getMessage();
			}
			if (workspace.getRoot().getProject(name).exists()) {
				return "A project with this name already exists."; //$NON-NLS-1$
			}
			if (!fPage.isInWorkspace()) {
				if (fPage.fPHPLocationGroup.getLocation() == null) {
					return "Enter an absolute location."; //$NON-NLS-1$
				}
				status = workspace.validateProjectLocationURI(workspace.getRoot().getProject(name), fPage.getLocationURI());
				if (!status.isOK()) {
					return status.getMessage();
				}
			}
			return null;
		}
	}
}
