/*
 * Wizard page for a new model file that starts as NewZendModel.php in a models folder of the
 * selected project. Once the base validation passes, it is accepted only for Zend Framework 1
 * projects.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ModelCreationWizardPage extends PHPFileCreationWizardPage {

	public ModelCreationWizardPage(ISelection selection) {
		super(selection);
		setTitle(FrameworkMessages.NewModelWizard_0);
		setDescription(FrameworkMessages.NewModelWizard_1);
		setImageDescriptor(FrameworkPluginImages.DESC_MODEL_WIZ);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		setInitialFileName("NewZendModel.php"); //$NON-NLS-1$
		// using application folder we try to set a more appropriate path to
		// models.
		String modelsPath = getFolder();
		setContainerName(modelsPath);
	}

	/**
	 * Uses MODELS_PATH when that folder is accessible, otherwise MODULELESS_MODELS_PATH, otherwise
	 * leaves the container name unchanged; a page without a project also keeps it.
	 */
	private String getFolder() {
		IProject project = getProject();
		if (project == null) {
			return getContainerName();
		}
		IFolder folder = project.getFolder(FrameworkConstants.MODELS_PATH);
		if (folder != null && folder.isAccessible()) {
			return folder.getFullPath().toOSString();
		}
		
		folder = project.getFolder(FrameworkConstants.MODULELESS_MODELS_PATH);
		return folder.isAccessible() ? folder.getFullPath().toOSString()
				: getContainerName();
	}

	@Override
	protected void dialogChanged() {
		super.dialogChanged();

		// The version check is reached only when the base validation left no error message.
		String err = getErrorMessage();
		if (err != null) {
			return;
		}

		ZFVersionCheck.assertZFVersion(this, 1, "Zend Table can be created only for Zend Framework 1"); //$NON-NLS-1$
	}
}
