/* Stand-in for DLTK's UserLibrary (not served by any registry): a named set of library entries kept in preferences. */
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IBuildpathEntry;

public class UserLibrary {
	private final IBuildpathEntry[] entries;
	private final boolean system;
	private final String version;

	UserLibrary(IBuildpathEntry[] entries, boolean system, String version) {
		this.entries = entries;
		this.system = system;
		this.version = version;
	}

	public IBuildpathEntry[] getEntries() {
		return entries;
	}

	public boolean isSystemLibrary() {
		return system;
	}

	public String getVersion() {
		return version;
	}
}
