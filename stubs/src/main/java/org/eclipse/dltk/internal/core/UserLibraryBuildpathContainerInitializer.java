/* Stand-in for DLTK's user library container initializer (not served by any registry): registered for
   org.eclipse.dltk.USER_LIBRARY; the container "org.eclipse.dltk.USER_LIBRARY/[natureId#]name" holds the entries of
   that user library, read when asked. */
package org.eclipse.dltk.internal.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.BuildpathContainerInitializer;
import org.eclipse.dltk.core.IBuildpathContainer;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.php.internal.core.PHPLanguageToolkit;

public class UserLibraryBuildpathContainerInitializer extends BuildpathContainerInitializer {
	public void initialize(IPath containerPath, IScriptProject project) {
		String segment = containerPath.segment(1);
		String name = segment.substring(segment.indexOf('#') + 1);
		IBuildpathContainer container = new IBuildpathContainer() {
			public IBuildpathEntry[] getBuildpathEntries() {
				UserLibrary library = ModelManager.getUserLibraryManager().getUserLibrary(name, PHPLanguageToolkit.getDefault());
				return library == null ? new IBuildpathEntry[0] : library.getEntries();
			}

			public String getDescription() {
				return name;
			}

			public IPath getPath() {
				return containerPath;
			}
		};
		ModelManager.setBuildpathContainer(containerPath, project, container);
	}
}
