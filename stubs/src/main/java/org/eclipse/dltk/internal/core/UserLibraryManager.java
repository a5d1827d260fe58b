/* Stand-in for DLTK's UserLibraryManager (not served by any registry): user libraries in the instance preferences of
   org.eclipse.dltk.core, key "userLibrary.<natureId>#<name>", value: version line, system flag line, then one
   BuildpathEntry.encode() line per entry. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.osgi.service.prefs.BackingStoreException;

public class UserLibraryManager {
	private static final String PREFIX = "userLibrary."; //$NON-NLS-1$

	private static IEclipsePreferences preferences() {
		return InstanceScope.INSTANCE.getNode(DLTKCore.PLUGIN_ID);
	}

	public static String makeLibraryName(String name, IDLTKLanguageToolkit toolkit) {
		return toolkit.getNatureId() + '#' + name;
	}

	public UserLibrary getUserLibrary(String name, IDLTKLanguageToolkit toolkit) {
		String value = preferences().get(PREFIX + makeLibraryName(name, toolkit), null);
		if (value == null) {
			return null;
		}
		// The stored value is these plain lines rather than the XML that DLTK's UserLibrary
		// writes, so libraries saved by DLTK itself are not read back here.
		String[] lines = value.split("\n", -1); //$NON-NLS-1$
		IBuildpathEntry[] entries = new IBuildpathEntry[lines.length - 2];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = BuildpathEntry.decode(lines[i + 2]);
		}
		return new UserLibrary(entries, Boolean.parseBoolean(lines[1]), lines[0].isEmpty() ? null : lines[0]);
	}

	public void setUserLibrary(String name, IBuildpathEntry[] entries, boolean isSystemLibrary, IDLTKLanguageToolkit toolkit) {
		setUserLibrary(name, null, entries, isSystemLibrary, toolkit);
	}

	public void setUserLibrary(String name, String version, IBuildpathEntry[] entries, boolean isSystemLibrary,
			IDLTKLanguageToolkit toolkit) {
		StringBuilder b = new StringBuilder(version == null ? "" : version).append('\n').append(isSystemLibrary); //$NON-NLS-1$
		for (IBuildpathEntry e : entries) {
			b.append('\n').append(((BuildpathEntry) e).encode());
		}
		IEclipsePreferences prefs = preferences();
		prefs.put(PREFIX + makeLibraryName(name, toolkit), b.toString());
		try {
			prefs.flush();
		} catch (BackingStoreException e) {
			PHPCorePlugin.log(e);
		}
	}

	public String[] getUserLibraryNames(IDLTKLanguageToolkit toolkit) {
		String prefix = PREFIX + makeLibraryName("", toolkit); //$NON-NLS-1$
		List<String> names = new ArrayList<>();
		try {
			for (String key : preferences().keys()) {
				if (key.startsWith(prefix)) {
					names.add(key.substring(prefix.length()));
				}
			}
		} catch (BackingStoreException e) {
			PHPCorePlugin.log(e);
		}
		return names.toArray(new String[0]);
	}
}
