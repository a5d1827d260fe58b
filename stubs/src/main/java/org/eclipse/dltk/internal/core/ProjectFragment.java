/* Stand-in for DLTK's ProjectFragment (not served by any registry): the root of a source or library entry, a workspace
   container or an external folder; its children are all its folders, flat. */
package org.eclipse.dltk.internal.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IProjectFragment;

public class ProjectFragment extends ModelElement implements IProjectFragment {
	final BuildpathEntry entry;

	ProjectFragment(ScriptProject project, IBuildpathEntry entry) {
		super(project, entry.getPath().toString());
		this.entry = (BuildpathEntry) entry;
	}

	public int getElementType() {
		return PROJECT_FRAGMENT;
	}

	public int getKind() {
		return entry.getEntryKind() == IBuildpathEntry.BPE_SOURCE ? K_SOURCE : K_BINARY;
	}

	public boolean isExternal() {
		return entry.isExternal();
	}

	public IResource getResource() {
		return isExternal() ? null : ResourcesPlugin.getWorkspace().getRoot().findMember(entry.getPath());
	}

	public IPath getPath() {
		return entry.getPath();
	}

	public IModelElement[] getChildren() {
		List<IModelElement> folders = new ArrayList<>();
		collect(Path.EMPTY, folders);
		return folders.toArray(new IModelElement[0]);
	}

	private void collect(IPath relative, List<IModelElement> folders) {
		folders.add(new ScriptFolder(this, relative));
		for (String name : members(relative, true)) {
			IPath child = relative.append(name);
			if (!name.startsWith(".") && !entry.excludes(child + "/")) { //$NON-NLS-1$ //$NON-NLS-2$
				collect(child, folders);
			}
		}
	}

	IContainer container(IPath relative) {
		IResource r = getResource();
		return !(r instanceof IContainer) ? null : relative.isEmpty() ? (IContainer) r : ((IContainer) r).getFolder(relative);
	}

	/** Names of the sub-folders (or files) of a folder, from the workspace tree or, for external roots, the disk. */
	List<String> members(IPath relative, boolean folders) {
		List<String> names = new ArrayList<>();
		IContainer c = container(relative);
		if (c != null) {
			try {
				for (IResource r : c.members()) {
					if ((r.getType() != IResource.FILE) == folders) {
						names.add(r.getName());
					}
				}
			} catch (CoreException e) {
				// a missing folder has no members
			}
		} else {
			File[] files = getPath().append(relative).toFile().listFiles();
			for (File f : files == null ? new File[0] : files) {
				if (f.isDirectory() == folders) {
					names.add(f.getName());
				}
			}
		}
		return names;
	}
}
