/*
 * Stand-in for the PHP tooling's (PDT) formatter IProfileManager (not served by any registry): chooses a
 * formatter profile for a preference scope; ProfileManager adapts a ProjectScope to it.
 */
package org.eclipse.php.core.format;

import org.eclipse.core.runtime.preferences.IScopeContext;

public interface IProfileManager {
	void setSelected(String profileId);

	void commitChanges(IScopeContext context);
}
