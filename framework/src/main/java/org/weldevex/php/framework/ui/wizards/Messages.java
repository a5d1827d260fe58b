/*
 * Looks up wizard strings in a resource bundle that is loaded once when the class initializes. A
 * key that is not found comes back wrapped in exclamation marks, so "foo" yields "!foo!".
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translatable messages of wizards.
 *
 */
public class Messages {

    private static final String BUNDLE_NAME = "org.weldevex.php.framework.ui.wizards.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

}
