package org.weldevex.php.framework.internal.core.project.properties.handlers;

import org.eclipse.core.resources.IProject;
import org.eclipse.php.internal.ui.preferences.util.PreferencesSupport;
import org.weldevex.php.framework.ZendFrameworkPlugin;

public class FrameworkVersionProjectPropertyHandler {

	private static PreferencesSupport support = new PreferencesSupport("org.weldevex.php.framework", ZendFrameworkPlugin
			.getDefault().getPreferenceStore());

	private FrameworkVersionProjectPropertyHandler() {
	}

	public static String getVersion(IProject project) {
		// Without a project this returns the fixed "1.11", not the workspace value; getVersion()
		// reads that.
		return project != null ? support.getPreferencesValue("frameworkVersion", null, project) : "1.11";
	}

	public static String getVersion() {
		return support.getWorkspacePreferencesValue("frameworkVersion");
	}

	public static boolean setVersion(String version, IProject project) {
		return support.setProjectSpecificPreferencesValue("frameworkVersion", version, project);
	}
}
