package org.weldevex.php.framework.internal.core;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * Zend Framework preferences initializer.
 */
public class FrameworkPreferencesInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// These are defaults only, and a value the user has stored takes precedence. Keys must
		// match their readers exactly.
		IPreferenceStore store = ZendFrameworkPlugin.getDefault().getPreferenceStore();
		store.setDefault("frameworkVersion", "1.11");
		store.setDefault("fw_ca", true);
		
		//Pref fw console
		store.setDefault("pc_show_on_message", true);
		
		//Command color rgb
		PreferenceConverter.setDefault(store, "pc_command_color", new RGB(0,0,0));

		// Message color rgb
		PreferenceConverter.setDefault(store, "pc_message_color", new RGB(0,0,255));

		// Error color rgb
		PreferenceConverter.setDefault(store, "pc_error_color", new RGB(255,0,0));

		// Limit console output
		store.setDefault("pc_limit_output", true);

		// Size of console output (in characters)
		store.setDefault("pc_high_water_mark", 500000);

		// Wrap console
		store.setDefault("pc_wrap", false);

		// Console width
		store.setDefault("pc_width", 80);
	}
}
