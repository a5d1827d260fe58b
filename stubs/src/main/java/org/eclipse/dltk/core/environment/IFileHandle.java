/* Stand-in for DLTK's IFileHandle (not served by any registry): a file of the local environment. */
package org.eclipse.dltk.core.environment;

import org.eclipse.core.runtime.IPath;

public interface IFileHandle {
	IPath getPath();

	IFileHandle getParent();
}
