/* Stand-in for DLTK's IEnvironment (not served by any registry): only the local file system exists here. */
package org.eclipse.dltk.core.environment;

import java.net.URI;

import org.eclipse.core.runtime.IPath;

public interface IEnvironment {
	String getId();

	URI getURI(IPath location);

	IFileHandle getFile(IPath path);
}
