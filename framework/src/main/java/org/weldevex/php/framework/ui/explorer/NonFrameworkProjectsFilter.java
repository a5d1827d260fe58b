/*
 * Viewer filter that hides script projects whose underlying project
 * ZendFrameworkPlugin.isFrameworkProject rejects and lets every other element through.
 */
package org.weldevex.php.framework.ui.explorer;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * Viewer filter that hides script projects which are not framework projects.
 * 
 */
public class NonFrameworkProjectsFilter extends ViewerFilter {

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Only script projects are tested; files, folders and all other elements are shown
		// unconditionally.
		if (element instanceof IScriptProject) {
			return ZendFrameworkPlugin
					.isFrameworkProject(((IScriptProject) element).getProject());
		}
		return true;
	}

}
