/*
 * Supplies the Zend Framework 1 buildpath container for PHP projects. The install lives under the
 * resource bundle's state location: getContainerPath returns the library directory, while
 * initializeZendFramework works on its parent and reads the installed version from parent/library.
 * Installation is skipped when that version equals the one read from the embedded library's
 * Zend/Version.php. enableZFModelFor adds the container entry to a project's raw buildpath at most
 * once, then sets the include path to the project followed by the container. initialize logs any
 * exception instead of throwing it.
 */
package org.weldevex.php.framework.internal.model;

import com.weldevex.php.library.core.CustomBuildpathContainerInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.UserLibraryManager;
import org.eclipse.osgi.util.NLS;
import org.eclipse.php.internal.core.PHPLanguageToolkit;
import org.eclipse.php.internal.core.includepath.IncludePath;
import org.eclipse.php.internal.core.includepath.IncludePathManager;
import org.osgi.framework.Bundle;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;

public class ZendFrameworkContainerInitializer extends
		CustomBuildpathContainerInitializer {

	public static final String ZEND_FRAMEWORK_LIBRARY = "Zend Framework 1"; //$NON-NLS-1$

	public static final String ZF_PATH = "resources/ZendFramework-1"; //$NON-NLS-1$
	public static final String ZF_LIBRARY_PATH = ZF_PATH + "/library"; //$NON-NLS-1$

	/**
	 * Built from the DLTK user-library prefix plus the PHP toolkit's library name for Zend
	 * Framework 1. The container entry below wraps this same path, so getPath and initialize agree
	 * on it.
	 */
	public static final IPath containerPath = new Path(
			"org.eclipse.dltk.USER_LIBRARY") //$NON-NLS-1$
			.append(UserLibraryManager.makeLibraryName(
					ZEND_FRAMEWORK_LIBRARY, PHPLanguageToolkit.getDefault()));
	
	public static final IBuildpathEntry ZENDFRAMEWORK_CONTAINER_ENTRY= DLTKCore.newContainerEntry(containerPath);

	@Override
	public IPath getPath() {
		return ZENDFRAMEWORK_CONTAINER_ENTRY.getPath();
	}

	@Override
	public void initialize(IPath containerPath, IScriptProject project)
			throws CoreException {
		if (containerPath.segmentCount() > 0
				&& ZendFrameworkContainerInitializer.containerPath.equals(containerPath)) {
		    try {
                getContainerPath(true);
            } catch (Exception e) {
                ZendFrameworkPlugin.log(e);
            }
		}
	}

	/**
	 * Returns the state location plus resources/ZendFramework-1/library. The initializer is given
	 * the parent directory, resources/ZendFramework-1, so the returned path is its library
	 * subdirectory.
	 */
	public static IPath getContainerPath(boolean forceInitialize) {
		Bundle bundle = Platform
				.getBundle("org.weldevex.php.framework.resource"); //$NON-NLS-1$
        final IPath workingLibPath = Platform.getStateLocation(bundle)
				.append(ZF_LIBRARY_PATH);
		if (forceInitialize) {
		    // Initialize Zend Framework
		    initializeZendFramework(workingLibPath.removeLastSegments(1));
		}
		return workingLibPath;
	}
	
	/**
	 * Reads the version from the embedded library inside the resource bundle, not from the
	 * installed copy.
	 */
	public static String getFrameworkVersion() {
		Bundle bundle = Platform
		.getBundle("org.weldevex.php.framework.resource"); //$NON-NLS-1$
		return getFrameworkVersion(bundle.getEntry(ZF_LIBRARY_PATH));		
	}
	
    /**
     * Appends the class's container entry only when no container entry equal to zfPath is already
     * present, so repeated calls never add a second one. The include path is also set only on that
     * first addition.
     */
    public static void enableZFModelFor(IScriptProject project, IBuildpathEntry zfPath) throws ModelException {
		boolean found = false;
		IBuildpathEntry[] rawBuildpath = project.getRawBuildpath();
		for (IBuildpathEntry entry : rawBuildpath) {
			if (entry.getEntryKind() == IBuildpathEntry.BPE_CONTAINER && entry.equals(zfPath)) {
				found = true;
				break;
			}
		}
		if(!found) {
			int newSize = rawBuildpath.length + 1;
			List<IBuildpathEntry> newRawBuildpath = new ArrayList<IBuildpathEntry>(newSize);
			newRawBuildpath.addAll(Arrays.asList(rawBuildpath));
			newRawBuildpath.add(ZENDFRAMEWORK_CONTAINER_ENTRY);							
			project.setRawBuildpath(newRawBuildpath.toArray(new IBuildpathEntry[newSize]), null);
			addIncludePath(project, zfPath);
		}    
    }
	
	/**
	 * Resolves Zend/Version.php against the given URL and returns the quoted value of the first
	 * line matching the VERSION pattern. For example, a line such as "const VERSION = '1.12.3';"
	 * yields 1.12.3. It returns null on any failure or when no line matches.
	 */
	private static String getFrameworkVersion(URL frameworkPath) {
		URL url;
		try {
			url = new URL(frameworkPath, "Zend/Version.php"); //$NON-NLS-1$
		} catch (MalformedURLException e) {
			ZendFrameworkPlugin.log(e);
			return null;
		}
		BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(url.openStream()));
        } catch (IOException e) {
            ZendFrameworkPlugin.log(e);
            return null;
        }
		String regex = ".*[ \t]+VERSION[ \t]*=[ \t]*['\"]([^'\"]+)['\"].*"; //$NON-NLS-1$
		Pattern pattern = Pattern.compile(regex);
		String line;
		try {
			while((line = br.readLine()) != null){
				Matcher matcher = pattern.matcher(line);
				if(matcher.matches()){
					return matcher.group(1);
				}
			}
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
		} finally {
			try{
				br.close();
			} catch (IOException e){
			}
		}
		return null;
	}

	/**
	 * Synchronized so concurrent initializations cannot install into the same directory at once.
	 */
	private static synchronized void initializeZendFramework(IPath workingLibPath) {
		File dir = workingLibPath.toFile();
		Bundle bundle = Platform
				.getBundle("org.weldevex.php.framework.resource"); //$NON-NLS-1$
		String embeddedVersion = getFrameworkVersion();

		if (dir.exists()) {
			String existingVersion = null;
			try {
				// The installed copy keeps its sources in the library subdirectory of the given
				// path, matching the path that getContainerPath returns.
				existingVersion = getFrameworkVersion(new File(dir, "library").toURI().toURL()); //$NON-NLS-1$
			} catch (MalformedURLException e) {
				ZendFrameworkPlugin.log(e);
			}
			embeddedVersion = getFrameworkVersion(bundle.getEntry(ZF_LIBRARY_PATH));
			// Returns early only when the embedded version is known and equal to the installed
			// one. Otherwise the difference is logged at INFO level and the install proceeds.
			if (embeddedVersion != null
					&& embeddedVersion.equals(existingVersion)) {
				return;
			}
			
			// log that the installed copy gets replaced
			ZendFrameworkPlugin.log(
							IStatus.INFO,							
							new RuntimeException(
									"Different ZendFramework found (" + embeddedVersion + "), than currently installed (" + existingVersion + "). Replacing.")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		// Runs the initializer on the calling thread with the embedded root path and destination,
		// reporting through the monitor of a user-visible progress job that is terminated
		// afterwards.
		final InitializeFramework initializer = new InitializeFramework(ZF_PATH, workingLibPath);
		final ProgressMonitoringJob progressMonitoring = new ProgressMonitoringJob(
				NLS.bind(
						FrameworkMessages.InitializingZendFramework, embeddedVersion));
		final IProgressMonitor monitor = progressMonitoring.getMonitor();
		progressMonitoring.setUser(true);
		progressMonitoring.schedule();
		initializer.run(monitor);
		
		progressMonitoring.terminate();		
	}	
	
	private static void addIncludePath(IScriptProject project, IBuildpathEntry zendframeworkContainerEntry) {
		IncludePathManager.getInstance().setIncludePath(
				project.getProject(),
				getZendFrameworkIncludePath(project.getProject(), zendframeworkContainerEntry));
		IncludePathManager.getInstance().getIncludePaths(
				project.getProject());
	}		
	
	/**
	 * Returns exactly two entries, with the project first and the framework container second.
	 */
	private static IncludePath[] getZendFrameworkIncludePath(IProject project, IBuildpathEntry zendframeworkContainerEntry) {
		// always add project as base include path
		IncludePath[] setProjectBaseIncludepath= new IncludePath[] { new IncludePath(project, project) };
		if (setProjectBaseIncludepath.length == 0) {
			throw new IllegalStateException("Internal Error: empty include path"); //$NON-NLS-1$
		}
		// add Zend Framework inlcude path 
		return new IncludePath[]{ setProjectBaseIncludepath[0], new IncludePath(zendframeworkContainerEntry, project)};
	}	
}
