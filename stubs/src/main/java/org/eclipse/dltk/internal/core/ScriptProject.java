/* Stand-in for DLTK's ScriptProject (not served by any registry): a PHP-nature project; its raw buildpath is stored one
   entry a line (BuildpathEntry.encode) in the project's .buildpath file. */
package org.eclipse.dltk.internal.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathContainer;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IProjectFragment;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.internal.core.PHPToolkitUtil;

public class ScriptProject extends ModelElement implements IScriptProject {
	private final IProject project;

	public ScriptProject(IProject project) {
		super(new Model(), project.getName());
		this.project = project;
	}

	public int getElementType() {
		return SCRIPT_PROJECT;
	}

	public IProject getProject() {
		return project;
	}

	public IResource getResource() {
		return project;
	}

	public IPath getPath() {
		return project.getFullPath();
	}

	/**
	 * Only the PHP nature makes a project exist here, whereas DLTK accepts any script language
	 * nature.
	 */
	public boolean exists() {
		return PHPToolkitUtil.isPhpProject(project);
	}

	public boolean isOpen() {
		return exists();
	}

	private IFile buildpathFile() {
		return project.getFile(".buildpath"); //$NON-NLS-1$
	}

	public IBuildpathEntry[] getRawBuildpath() throws ModelException {
		IFile file = buildpathFile();
		if (!file.exists()) {
			return new IBuildpathEntry[] { DLTKCore.newSourceEntry(project.getFullPath()) };
		}
		try (InputStream in = file.getContents(true)) {
			List<IBuildpathEntry> entries = new ArrayList<>();
			// Decodes one tab-separated entry per line, whereas DLTK stores .buildpath as an XML
			// document with one buildpathentry element per entry.
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) { //$NON-NLS-1$
				if (!line.isBlank()) {
					entries.add(BuildpathEntry.decode(line));
				}
			}
			return entries.toArray(new IBuildpathEntry[0]);
		} catch (CoreException | IOException e) {
			throw new ModelException(e);
		}
	}

	public void setRawBuildpath(IBuildpathEntry[] entries, IProgressMonitor monitor) throws ModelException {
		StringBuilder b = new StringBuilder();
		for (IBuildpathEntry e : entries) {
			b.append(((BuildpathEntry) e).encode()).append('\n');
		}
		IFile file = buildpathFile();
		InputStream in = new ByteArrayInputStream(b.toString().getBytes(StandardCharsets.UTF_8));
		try {
			if (file.exists()) {
				file.setContents(in, IResource.FORCE, monitor);
			} else {
				file.create(in, IResource.FORCE, monitor);
			}
		} catch (CoreException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * Only container entries are expanded here, whereas DLTK also resolves variable entries to the
	 * paths they name. Variable entries therefore pass through as they are and yield no fragment.
	 */
	private IBuildpathEntry[] getResolvedBuildpath() throws ModelException {
		List<IBuildpathEntry> resolved = new ArrayList<>();
		for (IBuildpathEntry e : getRawBuildpath()) {
			if (e.getEntryKind() == IBuildpathEntry.BPE_CONTAINER) {
				IBuildpathContainer c = DLTKCore.getBuildpathContainer(e.getPath(), this);
				if (c != null) {
					resolved.addAll(List.of(c.getBuildpathEntries()));
				}
			} else {
				resolved.add(e);
			}
		}
		return resolved.toArray(new IBuildpathEntry[0]);
	}

	public IProjectFragment[] getProjectFragments() throws ModelException {
		List<IProjectFragment> fragments = new ArrayList<>();
		for (IBuildpathEntry e : getResolvedBuildpath()) {
			if (e.getEntryKind() == IBuildpathEntry.BPE_SOURCE || e.getEntryKind() == IBuildpathEntry.BPE_LIBRARY) {
				fragments.add(new ProjectFragment(this, e));
			}
		}
		return fragments.toArray(new IProjectFragment[0]);
	}

	public IModelElement[] getChildren() throws ModelException {
		return getProjectFragments();
	}

	/** The fragment of a raw source or workspace library entry holding the workspace path; else the project as source root. */
	ProjectFragment fragmentFor(IPath path) {
		IBuildpathEntry best = null;
		try {
			for (IBuildpathEntry e : getRawBuildpath()) {
				if (!e.isExternal() && e.getEntryKind() != IBuildpathEntry.BPE_CONTAINER && e.getPath().isPrefixOf(path)
						&& (best == null || best.getPath().segmentCount() < e.getPath().segmentCount())) {
					best = e;
				}
			}
		} catch (ModelException e) {
			// unreadable .buildpath: the project root stands as source root
		}
		return new ProjectFragment(this, best != null ? best : DLTKCore.newSourceEntry(project.getFullPath()));
	}
}
