package com.weldevex.php.library.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.IScriptProject;

/**
 * Prepares the files behind a built-in library's container (the initializer attribute of a
 * com.weldevex.php.library.ui.builtInLibraries element) before the library is registered.
 */
public abstract class CustomBuildpathContainerInitializer {

	/**
	 * The container path the library resolves under.
	 */
	public abstract IPath getPath();

	public abstract void initialize(IPath containerPath, IScriptProject project) throws CoreException;
}
