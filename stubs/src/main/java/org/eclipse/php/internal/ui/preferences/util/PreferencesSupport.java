/*
 * Stand-in for the PHP tooling's (PDT) PreferencesSupport (not served by any registry): a plug-in's
 * preference read per project (project scope node of the plug-in) with the workspace store behind it.
 */
package org.eclipse.php.internal.ui.preferences.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

public class PreferencesSupport {

	private final String fPluginId;
	private final IPreferenceStore fStore;

	public PreferencesSupport(String pluginId, IPreferenceStore store) {
		fPluginId = pluginId;
		fStore = store;
	}

	/** The project's own value, else the workspace's; defaultValue when both are empty. */
	public String getPreferencesValue(String key, String defaultValue, IProject project) {
		String value = project == null ? null : new ProjectScope(project).getNode(fPluginId).get(key, null);
		if (value == null) {
			value = getWorkspacePreferencesValue(key);
		}
		return value.length() == 0 && defaultValue != null ? defaultValue : value;
	}

	public String getWorkspacePreferencesValue(String key) {
		return fStore.getString(key);
	}

	public boolean setProjectSpecificPreferencesValue(String key, String value, IProject project) {
		IEclipsePreferences node = new ProjectScope(project).getNode(fPluginId);
		node.put(key, value);
		try {
			node.flush();
			return true;
		} catch (BackingStoreException e) {
			node.remove(key);
			return false;
		}
	}
}
