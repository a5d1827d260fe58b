/*
 * Sets default values in the Zend Framework plugin's preference store: the framework version, the
 * PREF_PROVIDE_CA flag, and the console settings (show on message, command, message and error
 * colours, output limit, wrap and width).
 */
package org.weldevex.php.framework.internal.core;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;

/**
 * Zend Framework preferences initializer.
 */
public class FrameworkPreferencesInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// setDefault only writes the default layer, so any value the user has stored still takes
		// precedence.
		IPreferenceStore store = ZendFrameworkPlugin.getDefault().getPreferenceStore();
		store.setDefault(FrameworkConstants.FRAMEWORK_VERSION, FrameworkConstants.FRAMEWORK_VERSION_NAME);
		store.setDefault(FrameworkConstants.PREF_PROVIDE_CA, true);
		
		//Pref fw console
		store.setDefault(FrameworkConstants.PREF_CONSOLE_SHOW_ON_MESSAGE, true);
		
		//Command color rgb
		PreferenceConverter.setDefault(store, FrameworkConstants.PREF_CONSOLE_COMMAND_COLOR, new RGB(0,0,0));

		// Message color rgb
		PreferenceConverter.setDefault(store, FrameworkConstants.PREF_CONSOLE_MESSAGE_COLOR, new RGB(0,0,255));

		// Error color rgb
		PreferenceConverter.setDefault(store, FrameworkConstants.PREF_CONSOLE_ERROR_COLOR, new RGB(255,0,0));

		// Limit console output
		store.setDefault(FrameworkConstants.PREF_CONSOLE_LIMIT_OUTPUT, true);

		// Size of console output (in characters)
		store.setDefault(FrameworkConstants.PREF_CONSOLE_HIGH_WATER_MARK, 500000);

		// Wrap console
		store.setDefault(FrameworkConstants.PREF_CONSOLE_WRAP, false);

		// Console width
		store.setDefault(FrameworkConstants.PREF_CONSOLE_WIDTH, 80);
	}
}
