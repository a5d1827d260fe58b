/* Stand-in for PDT's ProjectOptions (not served by any registry): PHP options kept in the project's preferences. */
package org.eclipse.php.internal.core.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.osgi.service.prefs.BackingStoreException;

public class ProjectOptions {
	public static void setSupportingAspTags(boolean value, IProject project) {
		IEclipsePreferences node = new ProjectScope(project).getNode(PHPCorePlugin.ID);
		node.putBoolean("use_asp_tags_as_php", value); //$NON-NLS-1$
		try {
			node.flush();
		} catch (BackingStoreException e) {
			PHPCorePlugin.log(e);
		}
	}
}
