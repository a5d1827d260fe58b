/* Stand-in for DLTK's Model (not served by any registry): the root of the script model, the workspace's PHP projects. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParent;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;

public class Model extends ModelElement implements IParent {
	public Model() {
		super(null, ""); //$NON-NLS-1$
	}

	public int getElementType() {
		return SCRIPT_MODEL;
	}

	public IResource getResource() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	public IPath getPath() {
		return Path.ROOT;
	}

	/**
	 * Only projects with the PHP nature count here, whereas DLTK's model lists every project with
	 * any script language nature.
	 */
	public IScriptProject[] getScriptProjects() throws ModelException {
		List<IScriptProject> projects = new ArrayList<>();
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			ScriptProject sp = new ScriptProject(p);
			if (sp.exists()) {
				projects.add(sp);
			}
		}
		return projects.toArray(new IScriptProject[0]);
	}

	public IModelElement[] getChildren() throws ModelException {
		return getScriptProjects();
	}
}
