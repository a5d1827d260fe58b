/*
 * Stand-in for the PHP tooling's (PDT) PreferencesSupport (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.preferences.util;

public class PreferencesSupport {
}
