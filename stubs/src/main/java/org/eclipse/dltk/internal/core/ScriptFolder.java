/* Stand-in for DLTK's ScriptFolder (not served by any registry): a folder of a fragment named by its relative path
   ("" for the root); its children are the PHP files directly in it. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.PHPToolkitUtil;

public class ScriptFolder extends ModelElement implements IScriptFolder {
	final IPath relative;

	ScriptFolder(ProjectFragment fragment, IPath relative) {
		super(fragment, relative.toString());
		this.relative = relative;
	}

	public int getElementType() {
		return SCRIPT_FOLDER;
	}

	public IResource getResource() {
		return ((ProjectFragment) parent).container(relative);
	}

	public IPath getPath() {
		return parent.getPath().append(relative);
	}

	public IModelElement[] getChildren() {
		ProjectFragment fragment = (ProjectFragment) parent;
		List<IModelElement> modules = new ArrayList<>();
		for (String name : fragment.members(relative, false)) {
			if (PHPToolkitUtil.hasPhpExtension(name) && !fragment.entry.excludes(relative.append(name).toString())) {
				modules.add(new SourceModule(this, name));
			}
		}
		return modules.toArray(new IModelElement[0]);
	}

	public ISourceModule getSourceModule(String name) {
		return new SourceModule(this, name);
	}
}
