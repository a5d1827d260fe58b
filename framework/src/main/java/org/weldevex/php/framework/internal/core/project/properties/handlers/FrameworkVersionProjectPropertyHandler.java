/*
 * Reads and writes the framework version preference through one PreferencesSupport that is shared
 * by all methods and built from the plugin's preference store. Project reads and writes go to
 * project-specific values, and the no-argument read goes to the workspace value.
 */
package org.weldevex.php.framework.internal.core.project.properties.handlers;

import org.eclipse.core.resources.IProject;
import org.eclipse.php.internal.ui.preferences.util.PreferencesSupport;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;

public class FrameworkVersionProjectPropertyHandler {

	/**
	 * Built once when the class loads, so ZendFrameworkPlugin.getDefault() must already return the
	 * plugin at that point.
	 */
	private static PreferencesSupport support = new PreferencesSupport(ZendFrameworkPlugin.PLUGIN_ID, ZendFrameworkPlugin
			.getDefault().getPreferenceStore());

	private FrameworkVersionProjectPropertyHandler() {
	}

	public static String getVersion(IProject project) {
		// Without a project this returns the fixed "1.11", not the workspace value; getVersion()
		// reads that.
		return project != null ? support.getPreferencesValue(FrameworkConstants.FRAMEWORK_VERSION, null, project) : FrameworkConstants.FRAMEWORK_VERSION_NAME;
	}

	/**
	 * Ignores any project-specific override.
	 */
	public static String getVersion() {
		return support.getWorkspacePreferencesValue(FrameworkConstants.FRAMEWORK_VERSION);
	}

	public static boolean setVersion(String version, IProject project) {
		// Passes on the boolean result of the preference write unchanged.
		return support.setProjectSpecificPreferencesValue(FrameworkConstants.FRAMEWORK_VERSION, version, project);
	}
}
