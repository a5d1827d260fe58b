/*
 * Makes sure a script project has the PHPUnit container on both its DLTK raw buildpath and its PHP
 * include path. enablePhpUnitModelFor scans the buildpath for a container entry whose path equals
 * CONTAINER. Only when none exists does it append PHPUNIT_CONTAINER_ENTRY to the buildpath and
 * then to the include path, and the include-path step runs its own duplicate check. Model errors
 * are logged rather than thrown, so callers get no failure signal.
 */
package org.weldevex.php.framework.ui.phpunit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.internal.core.includepath.IncludePath;
import org.eclipse.php.internal.core.includepath.IncludePathManager;
import org.weldevex.php.framework.ZendFrameworkPlugin;

public class PhpUnitContainerInitializer {

	public static final String CONTAINER_PATH = "com.weldevex.php.phpunit.CONTAINER"; //$NON-NLS-1$
	public static final String PHPUNIT_LIBRARY_PATH = "resources/library/3.6.10"; //$NON-NLS-1$
	public static final IPath CONTAINER = new Path(CONTAINER_PATH);
	/**
	 * One shared container entry is used for both the buildpath and the include path, so both
	 * point at the same CONTAINER path.
	 */
	public static final IBuildpathEntry PHPUNIT_CONTAINER_ENTRY = DLTKCore
			.newContainerEntry(CONTAINER);

	/**
	 * Enable PHPUnit model for given project
	 * 
	 * @param project
	 */
	public static void enablePhpUnitModelFor(IScriptProject project) {
		try {

			boolean found = false;
			IBuildpathEntry[] rawBuildpath = project.getRawBuildpath();
			for (IBuildpathEntry entry : rawBuildpath) {
				if (entry.getEntryKind() == IBuildpathEntry.BPE_CONTAINER) {
					if (entry.getPath().equals(CONTAINER)) {
						found = true;
						break;
					}
				}
			}
			// The include path is only touched when the buildpath lacked the container, so a
			// project that already has the buildpath entry gets no include-path check.
			if (!found) {
				// add build path
				addBuildPath(project, rawBuildpath);
				// add include path
				addIncludePath(project, PHPUNIT_CONTAINER_ENTRY);
			}
		} catch (ModelException e) {
			ZendFrameworkPlugin.log(e);
		}
	}

	private static void addBuildPath(IScriptProject project,
			IBuildpathEntry[] rawBuildpath) throws ModelException {
		// Copies every existing entry in order and appends the container last; for example, three
		// entries become four, with the container at index 3. A null progress monitor is passed.
		int newSize = rawBuildpath.length + 1;
		List<IBuildpathEntry> newRawBuildpath = new ArrayList<IBuildpathEntry>(
				newSize);
		newRawBuildpath.addAll(Arrays.asList(rawBuildpath));
		newRawBuildpath.add(PHPUNIT_CONTAINER_ENTRY);
		project.setRawBuildpath(
				newRawBuildpath.toArray(new IBuildpathEntry[newSize]), null);
	}

	@SuppressWarnings("restriction")
	private static void addIncludePath(IScriptProject project,
			IBuildpathEntry newentry) {
		// check if there is no same include path.
		boolean found = false;
		for (IncludePath entry : IncludePathManager.getInstance()
				.getIncludePaths(project.getProject())) {
			// Only buildpath-kind include entries are compared, and only by path, so library or
			// other include entries never count as a match.
			if (entry.isBuildpath()
					&& ((IBuildpathEntry) entry.getEntry()).getPath().equals(
							newentry.getPath())) {
				found = true;
				break;
			}
		}

		if (!found) {
			// Add IBuildpathEntry to include path.
			ArrayList<IBuildpathEntry> phpUnit = new ArrayList<IBuildpathEntry>();
			phpUnit.add(newentry);
			IncludePathManager.getInstance().appendEntriesToIncludePath(
					project.getProject(), phpUnit);
		}
	}
}
