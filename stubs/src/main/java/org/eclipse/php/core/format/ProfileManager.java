/*
 * Stand-in for the PHP tooling's (PDT) formatter profile manager, registered as the adapter of ProjectScope to
 * IProfileManager: stores the selected profile id as "formatterProfile" in the scope's formatter node.
 */
package org.eclipse.php.core.format;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.osgi.service.prefs.BackingStoreException;

public class ProfileManager implements IProfileManager, IAdapterFactory {

	private String fSelected;

	public void setSelected(String profileId) {
		fSelected = profileId;
	}

	public void commitChanges(IScopeContext context) {
		IEclipsePreferences node = context.getNode("org.eclipse.php.formatter.ui"); //$NON-NLS-1$
		node.put("formatterProfile", fSelected); //$NON-NLS-1$
		try {
			node.flush();
		} catch (BackingStoreException e) {
			Platform.getLog(ProfileManager.class).error(e.getMessage(), e);
		}
	}

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		return adapterType == IProfileManager.class ? adapterType.cast(new ProfileManager()) : null;
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IProfileManager.class };
	}
}
