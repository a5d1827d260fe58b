/*
 * Stand-in for the PHP tooling's (PDT) PreferenceConstants (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.preferences;

public class PreferenceConstants {
}
