/*
 * Stand-in for DLTK's BuildpathsBlock (not served by any registry): the project creation helpers.
 */
package org.eclipse.dltk.ui.wizards;

import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class BuildpathsBlock {

	/** Creates (at the location, null for the workspace default) and opens the project, as needed. */
	public static void createProject(IProject project, URI locationURI, IProgressMonitor monitor) throws CoreException {
		if (!project.exists()) {
			IProjectDescription description = project.getWorkspace().newProjectDescription(project.getName());
			description.setLocationURI(locationURI);
			project.create(description, monitor);
		}
		if (!project.isOpen()) {
			project.open(monitor);
		}
	}

	public static void addScriptNature(IProject project, IProgressMonitor monitor, String nature) throws CoreException {
		if (!project.hasNature(nature)) {
			IProjectDescription description = project.getDescription();
			String[] prev = description.getNatureIds();
			String[] natures = new String[prev.length + 1];
			System.arraycopy(prev, 0, natures, 0, prev.length);
			natures[prev.length] = nature;
			description.setNatureIds(natures);
			project.setDescription(description, monitor);
		}
	}
}
