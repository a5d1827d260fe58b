/*
 * Publishes the Zend Framework container as a built-in library. It takes the name and version from
 * ZendFrameworkContainerInitializer and returns a single library entry for the container path.
 */
package org.weldevex.php.framework.internal.core;

import com.weldevex.php.library.ui.IBuiltInLibrary;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.environment.EnvironmentManager;
import org.eclipse.dltk.core.environment.EnvironmentPathUtils;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;

public class ZendFramework1Library implements IBuiltInLibrary {

    public String getName() {
        return ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY;
    }

    public String getVersion() {
        return ZendFrameworkContainerInitializer.getFrameworkVersion();
    }

    public IBuildpathEntry[] getBuildpathEntries() {
        IPath path = ZendFrameworkContainerInitializer.getContainerPath(false);
        // Qualifies the container path with the local environment so that the entry resolves as a
        // full environment path.
        path = EnvironmentPathUtils.getFullPath(EnvironmentManager.getLocalEnvironment(), path);
        // The entry has no access rules and no extra attributes, and includes every file without
        // exclusions.
        return new IBuildpathEntry[] { DLTKCore.newLibraryEntry(path, BuildpathEntry.NO_ACCESS_RULES,
                BuildpathEntry.NO_EXTRA_ATTRIBUTES, BuildpathEntry.INCLUDE_ALL, BuildpathEntry.EXCLUDE_NONE, false,
                true) };
    }

}
