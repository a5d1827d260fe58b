/*
 * Describes the second framework library as a built-in library: name and version are constants
 * from its container initializer, and its only buildpath entry is the initializer's container
 * path, resolved against the local environment and wrapped as an external library entry.
 */
package org.weldevex.php.framework.internal.core;

import com.weldevex.php.library.ui.IBuiltInLibrary;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.environment.EnvironmentManager;
import org.eclipse.dltk.core.environment.EnvironmentPathUtils;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;

public class ZendFramework2Library implements IBuiltInLibrary {

    public String getName() {
        return ZendFramework2ContainerInitializer.ZEND_FRAMEWORK_LIBRARY;
    }

    public String getVersion() {
        // Returns a fixed initializer constant, so the reported version does not change at run
        // time.
        return ZendFramework2ContainerInitializer.ZF_LIBRARY;
    }

    public IBuildpathEntry[] getBuildpathEntries() {
        IPath path = ZendFramework2ContainerInitializer.getContainerPath(false);
        // Qualifies the path with the local environment before it becomes a library entry.
        path = EnvironmentPathUtils.getFullPath(EnvironmentManager.getLocalEnvironment(), path);
        // Single local library entry with everything included, not exported and marked external.
        return new IBuildpathEntry[] { DLTKCore.newLibraryEntry(path, BuildpathEntry.NO_ACCESS_RULES,
                BuildpathEntry.NO_EXTRA_ATTRIBUTES, BuildpathEntry.INCLUDE_ALL, BuildpathEntry.EXCLUDE_NONE, false,
                true) };
    }

}
