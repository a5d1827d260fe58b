/* Stand-in for DLTK's BuildpathContainerInitializer (not served by any registry): contributed at
   org.eclipse.dltk.core.buildpathContainerInitializer; called by DLTKCore.getBuildpathContainer. */
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public abstract class BuildpathContainerInitializer {
	/** Expected to call DLTKCore.setBuildpathContainer for the path (else the container stays unresolved). */
	public abstract void initialize(IPath containerPath, IScriptProject project) throws CoreException;
}
