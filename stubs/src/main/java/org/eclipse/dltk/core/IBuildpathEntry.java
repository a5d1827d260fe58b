/* Stand-in for DLTK's IBuildpathEntry (not served by any registry): one entry of a project's buildpath. */
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.IPath;

public interface IBuildpathEntry {
	int BPE_LIBRARY = 1;
	int BPE_PROJECT = 2;
	int BPE_SOURCE = 3;
	int BPE_CONTAINER = 5;

	int getEntryKind();

	/** Workspace path for sources, container path for containers, OS path for external libraries. */
	IPath getPath();

	boolean isExternal();
}
