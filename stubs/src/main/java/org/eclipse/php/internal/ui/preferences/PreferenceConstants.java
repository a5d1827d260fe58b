/*
 * Stand-in for the PHP tooling's (PDT) PreferenceConstants (not served by any registry): the PHP UI
 * preference store (instance scope of org.eclipse.php.ui).
 */
package org.eclipse.php.internal.ui.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class PreferenceConstants {

	private static IPreferenceStore store;

	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			store = new ScopedPreferenceStore(InstanceScope.INSTANCE, "org.eclipse.php.ui"); //$NON-NLS-1$
		}
		return store;
	}
}
