/*
 * Stand-in for the PHP tooling's (PDT) PHPexeItem (not served by any registry): one configured PHP executable.
 */
package org.eclipse.php.internal.debug.core.preferences;

import java.io.File;

public class PHPexeItem {

	private final File fExecutable;
	private final boolean fDefault;

	PHPexeItem(File executable, boolean isDefault) {
		fExecutable = executable;
		fDefault = isDefault;
	}

	public File getExecutable() {
		return fExecutable;
	}

	public boolean isDefault() {
		return fDefault;
	}
}
