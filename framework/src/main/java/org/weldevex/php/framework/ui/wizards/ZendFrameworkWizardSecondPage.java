package org.weldevex.php.framework.ui.wizards;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.php.internal.ui.wizards.PHPProjectWizardFirstPage;
import org.eclipse.php.internal.ui.wizards.PHPProjectWizardSecondPage;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.ui.wizards.ZendFrameworkSkeletonGroup.SkeletonMode;

/**
 * The project wizards' second page, where their choices meet the project creation. Finish creates
 * the project with the Zend Framework nature and container (ZendProjectUtils.createZFProject) and,
 * unless the skeleton mode is empty or the wizard unpacks its own archive, the skeleton of the
 * current library (ZendFramework.createProjectSkeleton). A
 * Zend Tool wizard that does not create the Eclipse structure runs "zf create project" instead.
 */
public class ZendFrameworkWizardSecondPage extends PHPProjectWizardSecondPage {

	public ZendFrameworkWizardSecondPage(PHPProjectWizardFirstPage mainPage) {
		super(mainPage);
	}

	@Override
	public void performFinish(IProgressMonitor monitor) throws CoreException, InterruptedException {
		ZendFrameworkBasicProjectCreationWizard wizard = (ZendFrameworkBasicProjectCreationWizard) getWizard();
		if (!wizard.isCreateEclipseStruct()) {
			IStatus status = ((ZendFrameworkToolProjectCreationWizard) wizard).executeZendTools(monitor);
			if (!status.isOK()) {
				throw new CoreException(status);
			}
			return;
		}
		boolean skeleton = wizard.getSkeletonMode() != SkeletonMode.EMPTY
				&& !(wizard instanceof ZendFrameworkTemplatedProjectCreationWizard);
		ZendFrameworkLib lib = getLibrary();
		IProject project = getScriptProject().getProject();
		IBuildpathEntry zfPath = lib == null ? ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY
				: DLTKCore.newContainerEntry(lib.getPath());
		ZendProjectUtils.createZFProject(project, fFirstPage.getLocationURI(), monitor, true, zfPath);
		if (skeleton) {
			ZendFramework.createProjectSkeleton(project.getName(), lib,
					project.getLocation().removeLastSegments(1), monitor);
		}
	}

	/**
	 * The library the preference "zend_framework_version" names ("Zend Framework 1" when empty):
	 * a registered user library or the embedded ZF2; null when none has that name.
	 */
	private static ZendFrameworkLib getLibrary() {
		String name = ZendFrameworkPlugin.getDefault().getPreferenceStore()
				.getString(FrameworkConstants.PREF_ZEND_FRAMEWORK_LIB);
		if (name.length() == 0) {
			name = ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY;
		}
		for (ZendFrameworkLib lib : ZendProjectUtils.getZFLibs()) {
			if (name.equals(lib.getName())) {
				return lib;
			}
		}
		for (ZendFrameworkLib lib : ZendProjectUtils.getEmbeddedZF2Libs()) {
			if (name.equals(lib.getName())) {
				return lib;
			}
		}
		return null;
	}
}
