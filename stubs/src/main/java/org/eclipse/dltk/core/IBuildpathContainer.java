/* Stand-in for DLTK's IBuildpathContainer (not served by any registry): a named set of buildpath entries. */
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.IPath;

public interface IBuildpathContainer {
	IBuildpathEntry[] getBuildpathEntries();

	String getDescription();

	IPath getPath();
}
