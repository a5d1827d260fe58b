package org.weldevex.php.framework.internal.model;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * Copies a bundled library folder (from this plug-in or the resource plug-in, whichever holds it)
 * into a fresh working folder, e.g. in the state location.
 */
public class InitializeFramework {

	private static final String[] BUNDLES = { ZendFrameworkPlugin.PLUGIN_ID,
			"org.weldevex.php.framework.resource" }; //$NON-NLS-1$

	private final String srcPath;
	private final IPath workingLibPath;

	public InitializeFramework(String srcPath, IPath workingLibPath) {
		this.srcPath = srcPath;
		this.workingLibPath = workingLibPath;
	}

	public void run(IProgressMonitor monitor) {
		for (String id : BUNDLES) {
			if (Platform.getBundle(id) != null && Platform.getBundle(id).getEntry(srcPath) != null) {
				try {
					FileUtils.mkdir(workingLibPath, true);
					FileUtils.extract(id, srcPath, workingLibPath, monitor);
				} catch (Exception e) {
					ZendFrameworkPlugin.log(e);
				}
				return;
			}
		}
		ZendFrameworkPlugin.log(new EntriesNotFound());
	}
}
