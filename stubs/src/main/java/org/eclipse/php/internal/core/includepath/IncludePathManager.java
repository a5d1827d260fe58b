/* Stand-in for PDT's IncludePathManager (not served by any registry): the include path of a project in its preferences
   (node org.eclipse.php.core, key include_path: one line an entry, "R<resource path>" or "B<BuildpathEntry.encode()>");
   without a stored one, the project itself. */
package org.eclipse.php.internal.core.includepath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.osgi.service.prefs.BackingStoreException;

public class IncludePathManager {
	private static final String KEY = "include_path"; //$NON-NLS-1$
	private static final IncludePathManager INSTANCE = new IncludePathManager();

	public static IncludePathManager getInstance() {
		return INSTANCE;
	}

	public IncludePath[] getIncludePaths(IProject project) {
		String value = new ProjectScope(project).getNode(PHPCorePlugin.ID).get(KEY, null);
		if (value == null) {
			return new IncludePath[] { new IncludePath(project, project) };
		}
		List<IncludePath> paths = new ArrayList<>();
		for (String line : value.split("\n")) { //$NON-NLS-1$
			if (line.startsWith("B")) { //$NON-NLS-1$
				paths.add(new IncludePath(BuildpathEntry.decode(line.substring(1)), project));
			} else if (line.startsWith("R")) { //$NON-NLS-1$
				IResource r = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(line.substring(1)));
				if (r != null) {
					paths.add(new IncludePath(r, project));
				}
			}
		}
		return paths.toArray(new IncludePath[0]);
	}

	public void setIncludePath(IProject project, IncludePath[] includePath) {
		StringBuilder b = new StringBuilder();
		for (IncludePath p : includePath) {
			b.append(p.isBuildpath() ? "B" + ((BuildpathEntry) p.getEntry()).encode() //$NON-NLS-1$
					: "R" + ((IResource) p.getEntry()).getFullPath().toPortableString()).append('\n'); //$NON-NLS-1$
		}
		IEclipsePreferences node = new ProjectScope(project).getNode(PHPCorePlugin.ID);
		node.put(KEY, b.toString());
		try {
			node.flush();
		} catch (BackingStoreException e) {
			PHPCorePlugin.log(e);
		}
	}

	public void appendEntriesToIncludePath(IProject project, List<IBuildpathEntry> entries) {
		List<IncludePath> paths = new ArrayList<>(Arrays.asList(getIncludePaths(project)));
		for (IBuildpathEntry e : entries) {
			paths.add(new IncludePath(e, project));
		}
		setIncludePath(project, paths.toArray(new IncludePath[0]));
	}
}
