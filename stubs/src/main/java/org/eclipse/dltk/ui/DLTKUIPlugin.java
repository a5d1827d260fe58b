/*
 * Stand-in for DLTK's DLTKUIPlugin (not served by any registry): the DLTK UI preference store (instance scope
 * of org.eclipse.dltk.ui) and log.
 */
package org.eclipse.dltk.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class DLTKUIPlugin {

	public static final String PLUGIN_ID = "org.eclipse.dltk.ui"; //$NON-NLS-1$
	private static final DLTKUIPlugin DEFAULT = new DLTKUIPlugin();
	private IPreferenceStore fStore;

	public static DLTKUIPlugin getDefault() {
		return DEFAULT;
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		if (fStore == null) {
			fStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);
		}
		return fStore;
	}

	public static void log(Throwable e) {
		Platform.getLog(DLTKUIPlugin.class).log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}
}
