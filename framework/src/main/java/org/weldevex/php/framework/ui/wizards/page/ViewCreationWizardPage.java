/*
 * Wizard page for a new view script that starts as NewZendView.phtml and preselects a views folder
 * in the selected project. The folder is chosen by the project's Zend Framework version.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.internal.ui.Framework2Constants;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ViewCreationWizardPage extends PHPFileCreationWizardPage {

	public ViewCreationWizardPage(ISelection selection) {
		super(selection);
		setTitle(FrameworkMessages.NewViewWizard_0);
		setDescription(FrameworkMessages.NewViewWizard_1);
		setImageDescriptor(FrameworkPluginImages.DESC_VIEW_WIZ);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		setInitialFileName("NewZendView.phtml"); //$NON-NLS-1$
		// using Views folder we try to set a more appropriate path to
		// views.
		String viewsPath = getFolder();
		setContainerName(viewsPath);
	}

	private String getFolder() {
		IProject project = getProject();
		// Without a project the container name is left unchanged.
		if (project == null) {
			return getContainerName();
		}

		// Defaults to 1, so a failed lookup is logged and treated as a ZF 1 project; any other
		// returned value takes the ZF 2 branch.
		int ver = 1;
		try {
			ver = ZendFramework.getZendFrameworkVersion(project);
		} catch (CoreException e) {
			ZendFrameworkPlugin.log(e);
		}

		// ZF 1 tries VIEWS_PATH, then MODULELESS_VIEWS_PATH, then the current container name; ZF 2
		// has a single candidate folder before the same fallback.
		if (ver == 1) {
			IFolder folder = project.getFolder(FrameworkConstants.VIEWS_PATH);
			if (folder.isAccessible()) {
				return folder.getFullPath().toOSString();
			}
			// located here in ZF 1.x
			folder = project.getFolder(FrameworkConstants.MODULELESS_VIEWS_PATH);
			return folder.isAccessible() ? folder.getFullPath().toOSString()
					: getContainerName();
		} else {
			IFolder folder = project
					.getFolder(Framework2Constants.VIEWS_PATH);
			// default location of ZF2 views
			if (folder.isAccessible()) {
				return folder.getFullPath().toOSString();
			}
			return getContainerName();
		}
	}
}
