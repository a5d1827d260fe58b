package org.weldevex.php.framework.internal.core.project;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.osgi.framework.Bundle;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;

/**
 * Static utilities for working with Zend Framework library.
 *
 */
public class ZendFramework {

	/**
	 * Major versions are matched as prefixes of the string from getMajorVersion().
	 */
	private static final String ZF1 = "1";
	private static final String ZF2 = "2";

	/**
	 * Creates basic project structure for particular Zend Framework library. If
	 * library isn't specified, version 1 is used.
	 *
	 * @param name
	 *            Project name
	 * @param lib
	 *            Zend Framework library
	 * @param locationPath
	 *            The location of the project; if <code>null</code>, the default
	 *            location is used
	 * @param monitor
	 *            The progress monitor to use for reporting progress to the
	 *            user. It is the caller's responsibility to call done() on the
	 *            given monitor. Accepts null, indicating that no progress
	 *            should be reported and that the operation cannot be cancelled
	 */
	public static void createProjectSkeleton(String name, ZendFrameworkLib lib,
			IPath locationPath, IProgressMonitor monitor) throws CoreException {
		// Without a library, the version 1 layout is created.
		String zfVersion = ZF1;
		if (lib != null) {
			zfVersion = lib.getMajorVersion();
		}
		// A major version starting with neither "1" nor "2" creates nothing and raises no error.
		if (zfVersion.startsWith(ZF1)) {
			ZendFramework1.createProjectSkeleton(name, lib, locationPath,
					monitor);
			// Runs after the skeleton exists, because it only overwrites files already present in
			// the project.
			htAccessFix(name, monitor);
		} else if (zfVersion.startsWith(ZF2)) {
			ZendFramework2.createProjectSkeleton(name, lib, locationPath,
					monitor);
		}
	}

	/**
	 * Replaces public/.htaccess and public/index.php in the named project with the copies bundled
	 * under resources/zffix/public.
	 */
	private static void htAccessFix(String name, IProgressMonitor monitor)
			throws CoreException {
		IProject project = null;
		// getting project
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// The name is resolved as a workspace path. A member that is not a project maps to its
		// enclosing project.
		IResource resource = root.findMember(new Path(name));
		if (resource instanceof IProject) {
			project = ((IProject) resource);
		} else if (resource != null) {
			project = resource.getProject();
		}
		Bundle bundle = Platform.getBundle(ZendFrameworkPlugin.PLUGIN_ID);
		Enumeration<URL> entries = bundle.findEntries(
				"resources/zffix/public", "*", true); //$NON-NLS-1$ //$NON-NLS-2$
		// Bundled entries are matched by path substring; any other bundled file is ignored.
		while (entries.hasMoreElements()) {
			URL entry = entries.nextElement();
			IFile file = null;
			if (entry.getPath().contains("/public/.htaccess")) { //$NON-NLS-1$
				file = project.getFile(("/public/.htaccess")); //$NON-NLS-1$
			} else if (entry.getPath().contains("/public/index.php")) { //$NON-NLS-1$
				file = project.getFile(("/public/index.php")); //$NON-NLS-1$
			}
			if (file != null) {
				try (InputStream src = entry.openStream()) {
					// Missing files are not created. FORCE overwrites even when the workspace copy
					// is out of sync with disk.
					if (file.exists()) {
						file.setContents(src, IResource.FORCE, monitor);
					}
				} catch (IOException e) {
					ZendFrameworkPlugin.log(e);
				}
			}
		}
	}

	/**
	 * Creates a basic module structure for particular Zend Framework library.
	 *
	 * @param moduleName
	 * @param controllerName
	 * @param project
	 * @param monitor
	 * @param updateFrontController
	 */
	public static void createModule(String moduleName, String controllerName,
			IProject project, IProgressMonitor monitor,
			boolean updateFrontController) throws Exception {
		// updateFrontController applies only to version 1, and controllerName only to version 2.
		int ver = getZendFrameworkVersion(project);
		switch (ver) {
		case 1:
			ZendFramework1.createModule(moduleName, project, monitor,
					updateFrontController);
			break;
		case 2:
			ZendFramework2.createModule(moduleName, controllerName, project,
					monitor);
			break;
		// Version 0, meaning no recognized library on the buildpath, ends here with an error.
		default:
			throw new CoreException(
					new Status(
							IStatus.ERROR,
							ZendFrameworkPlugin.PLUGIN_ID,
							"Can't determine Zend Framework library in project " + project.getName())); //$NON-NLS-1$
		}
	}

	/**
	 * Determines version of used Zend Framework library (1/2) or 0 when not
	 * available.
	 *
	 * @param project
	 *            The project to examine
	 * @return Version of ZF library
	 */
	public static int getZendFrameworkVersion(IProject project)
			throws CoreException {
		IScriptProject scriptProject = DLTKCore.create(project);
		return getZendFrameworkVersion(scriptProject);
	}

	/**
	 * Determines version of used Zend Framework library (1/2) or 0 when not
	 * available.
	 *
	 * @param scriptProject
	 *            The project to examine
	 * @return Version of ZF library
	 */
	public static int getZendFrameworkVersion(IScriptProject scriptProject)
			throws CoreException {
		IBuildpathEntry[] buildPath = scriptProject.getRawBuildpath();
		// The first entry matching either version wins, in raw buildpath order. Within one entry,
		// version 2 is checked before version 1.
		for (IBuildpathEntry entry : buildPath) {
			IPath path = entry.getPath();
			if (ZendFramework2ContainerInitializer.containerPath.equals(path)
					|| path.toString().startsWith(
							"org.eclipse.dltk.USER_LIBRARY/UserZF2")
							|| path.toString().equals("org.weldevex.php.framework.v2.CONTAINER")) { //$NON-NLS-1$ //$NON-NLS-2$
				return 2;
			} else if (ZendFrameworkContainerInitializer.containerPath
					.equals(path)
					|| path.toString().startsWith(
							"org.eclipse.dltk.USER_LIBRARY/UserZF1") //$NON-NLS-1$
							|| path.toString().equals("org.weldevex.php.framework.CONTAINER")) { //$NON-NLS-1$
				return 1;
			}
		}
		// Also returned for an empty buildpath.
		return 0;
	}

	/**
	 * Configures new or just created project with Zend Framework buildpath and
	 * layout.
	 *
	 * @param project
	 * @param monitor
	 * @throws CoreException
	 */
	public static void configureProject(IProject project,
			IProgressMonitor monitor) throws CoreException {
		// Always adds the version 1 container entry.
		IBuildpathEntry zfPath = ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY;
		ZendProjectUtils.createZFProject(project, project.getLocationURI(),
				monitor, true, zfPath);
	}

}
