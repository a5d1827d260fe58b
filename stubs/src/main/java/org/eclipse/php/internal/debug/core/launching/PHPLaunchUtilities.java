/*
 * Stand-in for the PHP tooling's (PDT) PHPLaunchUtilities (not served by any registry): the environment that
 * lets a PHP executable find the libraries beside it.
 */
package org.eclipse.php.internal.debug.core.launching;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class PHPLaunchUtilities {

	/** NAME=VALUE of the OS's library search path variable holding the folder (then the current value if append). */
	public static String getLibrarySearchPathEnv(File phpExeDir, boolean append) {
		String name = Platform.OS_WIN32.equals(Platform.getOS()) ? "PATH" //$NON-NLS-1$
				: Platform.OS_MACOSX.equals(Platform.getOS()) ? "DYLD_LIBRARY_PATH" : "LD_LIBRARY_PATH"; //$NON-NLS-1$ //$NON-NLS-2$
		String current = System.getenv(name);
		return name + "=" + phpExeDir.getAbsolutePath() //$NON-NLS-1$
				+ (append && current != null ? File.pathSeparator + current : ""); //$NON-NLS-1$
	}

	/** NAME=VALUE strings as a map. */
	public static Map<String, String> asAttributesMap(String[] env) {
		Map<String, String> map = new HashMap<String, String>();
		for (String entry : env) {
			int eq = entry.indexOf('=');
			if (eq > 0) {
				map.put(entry.substring(0, eq), entry.substring(eq + 1));
			}
		}
		return map;
	}
}
