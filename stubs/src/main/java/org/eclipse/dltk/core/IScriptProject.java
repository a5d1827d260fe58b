/* Stand-in for DLTK's IScriptProject (not served by any registry): a workspace project with the PHP nature. */
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IScriptProject extends IModelElement, IParent, IOpenable {
	IProject getProject();

	boolean isOpen();

	/** The entries stored in the project's .buildpath file (default: the project as source folder). */
	IBuildpathEntry[] getRawBuildpath() throws ModelException;

	void setRawBuildpath(IBuildpathEntry[] entries, IProgressMonitor monitor) throws ModelException;

	IProjectFragment[] getProjectFragments() throws ModelException;
}
