/*
 * Resolves the workspace project behind a PHP file wizard page's container name and reads its Zend
 * Framework version, then shows the given error and marks the page incomplete whenever that
 * version is not 1.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;

public class ZFVersionCheck {

	public static int getZFVersion(PHPFileCreationWizardPage page) {
		String containerName = page.getContainerName();
		IResource r = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(containerName);
		// A container name that resolves to no project returns 1, so such pages pass the check
		// below.
		IProject p = r == null ? null : r.getProject();
		if (p == null) {
			return 1;
		}
		int ver = 0;
		// A failed version lookup is logged and the method returns 0.
		try {
			ver = ZendFramework.getZendFrameworkVersion(p);
		} catch (CoreException e) {
			ZendFrameworkPlugin.log(e);
		}
		return ver;
	}

	public static void assertZFVersion(PHPFileCreationWizardPage page,
			int requiredZFVersion, String errorMessage) {
		int ver = getZFVersion(page);
		if (ver != 1) {
			page.setErrorMessage(errorMessage);
			page.setPageComplete(false);
		}
	}

}
