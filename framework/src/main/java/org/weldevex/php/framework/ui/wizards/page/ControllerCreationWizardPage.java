/*
 * Wizard page for a new controller file that starts as NewZendController.php and preselects a
 * controller folder in the selected project. On each dialog change, once the base validation
 * passes, it asks ZFVersionCheck for the version. It calls zfVersionChanged only when that version
 * differs from the last one seen, which gives subclasses a hook that is empty here.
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

public class ControllerCreationWizardPage extends PHPFileCreationWizardPage {
	/**
	 * Last version seen by dialogChanged; because it starts at 1, a version 1 project never
	 * triggers zfVersionChanged.
	 */
	private int zfVersion = 1;

	public ControllerCreationWizardPage(ISelection selection) {
		super(selection);
		setTitle(FrameworkMessages.NewControllerWizard_title);
		setDescription(FrameworkMessages.NewControllerWizard_description);
		setImageDescriptor(FrameworkPluginImages.DESC_CONTROLLER_WIZ);
	}

	protected String getTemplateContextTypeId() {
		return "framework"; //$NON-NLS-1$
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		setInitialFileName("NewZendController.php"); //$NON-NLS-1$
		// try to set a more appropriate path.
		String controllerPath = getFolder();
		setContainerName(controllerPath);
	}

	/**
	 * Falls back from the controller path to the moduleless controller path, then to the current
	 * container name; a page without a project keeps the container name.
	 */
	private String getFolder() {
		IProject project = getProject();
		if (project == null) {
			return getContainerName();
		}
		IFolder folder = project.getFolder(FrameworkConstants.CONTROLLER_PATH);
		if (folder.isAccessible()) {
			return folder.getFullPath().toOSString();
		}
		folder = project.getFolder(FrameworkConstants.MODULELESS_CONTROLLER_PATH);
		return folder.isAccessible() ? folder.getFullPath().toOSString()
				: getContainerName();
	}

	@Override
	protected void dialogChanged() {
		super.dialogChanged();
		
		String err = getErrorMessage();
		if (err != null) {
			return;
		}

		int version = ZFVersionCheck.getZFVersion(this);
		if (version != zfVersion) {
			zfVersion = version;
			zfVersionChanged(zfVersion);
		}
	}
	
	protected void zfVersionChanged(int version) {
	}
}
