/*
 * Stand-in for JSDT's JsWebNature (not served by any registry): adds the JavaScript nature
 * org.eclipse.wst.jsdt.core.jsNature (registered in plugin.xml with this class) to a project.
 */
package org.eclipse.wst.jsdt.web.core.internal.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ui.wizards.BuildpathsBlock;

public class JsWebNature implements IProjectNature {

	public static final String NATURE_ID = "org.eclipse.wst.jsdt.core.jsNature"; //$NON-NLS-1$
	private IProject fProject;
	private IProgressMonitor fMonitor;
	private boolean fAdd;

	public JsWebNature() {
	}

	public JsWebNature(IProject project, IProgressMonitor monitor) {
		fProject = project;
		fMonitor = monitor;
		fAdd = true;
	}

	/** Adds the nature when made by the plug-ins; as the platform's nature instance it has nothing to do. */
	public void configure() throws CoreException {
		if (fAdd) {
			BuildpathsBlock.addScriptNature(fProject, fMonitor, NATURE_ID);
		}
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return fProject;
	}

	public void setProject(IProject project) {
		fProject = project;
	}
}
