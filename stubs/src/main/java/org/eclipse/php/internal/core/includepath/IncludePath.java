/* Stand-in for PDT's IncludePath (not served by any registry): an include path entry, a workspace resource or a
   buildpath entry (e.g. a container). */
package org.eclipse.php.internal.core.includepath;

import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.core.IBuildpathEntry;

public class IncludePath {
	private final Object entry;

	public IncludePath(Object entry, IProject project) {
		this.entry = entry;
	}

	public Object getEntry() {
		return entry;
	}

	public boolean isBuildpath() {
		return entry instanceof IBuildpathEntry;
	}
}
