/*
 * Stand-in for the PHP tooling's (PDT) PHPexes (not served by any registry): the PHP executables listed in the
 * preference org.eclipse.php.debug.core/phpExecutables (paths separated by the path separator); the default
 * one is named by defaultPhpExecutable, else it is the first.
 */
package org.eclipse.php.internal.debug.core.preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.php.internal.debug.core.PHPDebugPlugin;

public class PHPexes {

	private static final PHPexes INSTANCE = new PHPexes();

	public static PHPexes getInstance() {
		return INSTANCE;
	}

	public PHPexeItem[] getAllItems() {
		String paths = Platform.getPreferencesService().getString(PHPDebugPlugin.ID, "phpExecutables", "", null); //$NON-NLS-1$ //$NON-NLS-2$
		String defaultPath = Platform.getPreferencesService().getString(PHPDebugPlugin.ID, "defaultPhpExecutable", "", null); //$NON-NLS-1$ //$NON-NLS-2$
		List<PHPexeItem> items = new ArrayList<PHPexeItem>();
		for (String path : paths.split(File.pathSeparator)) {
			if (path.trim().length() > 0) {
				items.add(new PHPexeItem(new File(path.trim()),
						defaultPath.length() == 0 ? items.isEmpty() : defaultPath.equals(path.trim())));
			}
		}
		return items.toArray(new PHPexeItem[items.size()]);
	}

	/** Makes the file executable for everyone. */
	public static void changePermissions(File file) {
		file.setExecutable(true, false);
	}
}
