/* Stand-in for DLTK's EnvironmentManager (not served by any registry): one environment, the local file system. */
package org.eclipse.dltk.core.environment;

import java.io.File;
import java.net.URI;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IModelElement;

public class EnvironmentManager {
	private static final IEnvironment LOCAL = new IEnvironment() {
		public String getId() {
			return "org.eclipse.dltk.core.environment.localEnvironment"; //$NON-NLS-1$
		}

		public URI getURI(IPath location) {
			return location.toFile().toURI();
		}

		public IFileHandle getFile(IPath path) {
			return new LocalFile(path.toFile().getAbsoluteFile());
		}
	};

	public static IEnvironment getLocalEnvironment() {
		return LOCAL;
	}

	/**
	 * Every element gets the local environment here, whereas DLTK looks up the environment set for
	 * the element's project, which can be a remote one.
	 */
	public static IEnvironment getEnvironment(IModelElement element) {
		return LOCAL;
	}

	public static IEnvironment getEnvironmentById(String id) {
		return LOCAL.getId().equals(id) ? LOCAL : null;
	}

	private static class LocalFile implements IFileHandle {
		private final File file;

		LocalFile(File file) {
			this.file = file;
		}

		public IPath getPath() {
			return new Path(file.getPath());
		}

		public IFileHandle getParent() {
			return file.getParentFile() == null ? null : new LocalFile(file.getParentFile());
		}
	}
}
