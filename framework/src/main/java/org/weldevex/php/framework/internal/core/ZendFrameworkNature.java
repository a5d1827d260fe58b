/*
 * Marks a project as a Zend Framework project. addNature appends the nature ID to the project
 * description and writes it back. configure and deconfigure do nothing, so adding or removing the
 * nature changes only the description.
 */
package org.weldevex.php.framework.internal.core;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Marks a project as a Zend Framework project.
 */
public class ZendFrameworkNature implements IProjectNature {

	public static final String NATURE_ID = "org.weldevex.php.framework.ZendFrameworkNature"; //$NON-NLS-1$

	private IProject project;

	/**
	 * Appends the nature to the project's natures unless it is there already.
	 */
	public static void addNature(IProgressMonitor monitor, IProject project) throws CoreException {
		IProjectDescription description = project.getDescription();
		// Returning early keeps the ID from appearing twice and avoids rewriting an unchanged
		// description.
		if (description.hasNature(NATURE_ID)) {
			return;
		}
		String[] natures = description.getNatureIds();
		// The existing order is kept and the new ID goes last; for example, a project with one
		// nature ends up with two, this one second.
		String[] newNatures = Arrays.copyOf(natures, natures.length + 1);
		newNatures[natures.length] = NATURE_ID;
		description.setNatureIds(newNatures);
		// Edits to the description take effect only when it is set back on the project.
		project.setDescription(description, monitor);
	}

	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
