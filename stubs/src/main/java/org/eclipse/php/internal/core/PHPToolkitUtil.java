/* Stand-in for PDT's PHPToolkitUtil (not served by any registry): PHP files and projects, the project's PHP version. */
package org.eclipse.php.internal.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class PHPToolkitUtil {
	public static final String NATURE_ID = "org.eclipse.php.core.PHPNature"; //$NON-NLS-1$
	private static final String VERSION_KEY = "phpVersion"; //$NON-NLS-1$

	public static boolean hasPhpExtension(String fileName) {
		String lower = fileName.toLowerCase();
		return lower.endsWith(".php") || lower.endsWith(".phtml"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isPhpFile(IResource resource) {
		return resource.getType() == IResource.FILE && hasPhpExtension(resource.getName());
	}

	public static boolean isPhpProject(IProject project) {
		try {
			return project.isOpen() && project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	/** Stores the workspace's PHP version (instance preference phpVersion of org.eclipse.php.core, else php5.4) in the project. */
	public static void setProjectVersion(IProject project) {
		IEclipsePreferences node = new ProjectScope(project).getNode(PHPCorePlugin.ID);
		node.put(VERSION_KEY, InstanceScope.INSTANCE.getNode(PHPCorePlugin.ID).get(VERSION_KEY, "php5.4")); //$NON-NLS-1$
		try {
			node.flush();
		} catch (BackingStoreException e) {
			PHPCorePlugin.log(e);
		}
	}
}
