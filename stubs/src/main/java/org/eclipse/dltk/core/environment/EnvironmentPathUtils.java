/* Stand-in for DLTK's EnvironmentPathUtils (not served by any registry): with the local environment as the only one,
   a full (environment) path is the local OS path itself. */
package org.eclipse.dltk.core.environment;

import org.eclipse.core.runtime.IPath;

public class EnvironmentPathUtils {
	public static IPath getFullPath(IEnvironment environment, IPath path) {
		return path;
	}

	public static IPath getLocalPath(IPath fullPath) {
		return fullPath;
	}

	public static IFileHandle getFile(IEnvironment environment, IPath fullPath) {
		return environment.getFile(fullPath);
	}
}
