package com.weldevex.php.library.ui;

import org.eclipse.dltk.core.IBuildpathEntry;

/**
 * A library shipped with a plug-in (extension point com.weldevex.php.library.ui.builtInLibraries):
 * it is registered as a built-in user library of that name and version.
 */
public interface IBuiltInLibrary {

	String getName();

	String getVersion();

	IBuildpathEntry[] getBuildpathEntries();
}
