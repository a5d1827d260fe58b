/*
 * Supplies the Zend Framework 2 buildpath container for PHP projects. When the DLTK calls
 * initialize with this class's container path, getContainerPath picks a directory under the
 * plugin's state location and initializeZendFramework installs the library there. The install is
 * skipped when the version read from the installed copy's Zend/Version/Version.php equals the
 * embedded one. enableZFModelFor adds the container entry to a project's raw buildpath at most
 * once, then sets the project's include path to the project followed by the container. initialize
 * logs any exception instead of throwing it.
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
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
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
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;

public class ZendFramework2ContainerInitializer extends
		CustomBuildpathContainerInitializer {

	public static final String ZEND_FRAMEWORK_LIBRARY = "Zend Framework 2";

	public static final String ZF_ROOT = "resources"; //$NON-NLS-1$
	public static final String ZF_LIBRARY = "2.2.1"; //$NON-NLS-1$
	public static final String ZF_LIBRARY_PATH = ZF_ROOT + "/" + ZF_LIBRARY + "/library"; //$NON-NLS-1$

	/**
	 * Built from the DLTK user-library prefix plus the library name that UserLibraryManager
	 * derives for the PHP toolkit; getPath returns it and initialize compares incoming paths
	 * against it.
	 */
	public static final IPath containerPath = new Path(
			"org.eclipse.dltk.USER_LIBRARY") //$NON-NLS-1$
			.append(UserLibraryManager.makeLibraryName(
					ZEND_FRAMEWORK_LIBRARY, PHPLanguageToolkit.getDefault()));
	
	public static final IBuildpathEntry ZENDFRAMEWORK_CONTAINER_ENTRY= DLTKCore.newContainerEntry(containerPath);

	private static final String CONTAINER_PATH = "org.weldevex.php.framework.v2.CONTAINER"; //$NON-NLS-1$

	@Override
	public IPath getPath() {
		return containerPath;
	}

	@Override
	public void initialize(IPath containerPath, IScriptProject project)
			throws CoreException {
		// Only this class's own container path triggers the install; any other path, including an
		// empty one, is ignored.
		if (containerPath.segmentCount() > 0
				&& ZendFramework2ContainerInitializer.containerPath.equals(containerPath)) {
		    try {
                getContainerPath(true);
            } catch (Exception e) {
                ZendFrameworkPlugin.log(e);
            }
		}
	}

	/**
	 * The destination is the plugin's state location plus CONTAINER_PATH, and the same path is
	 * returned whether or not forceInitialize is set. The library chosen is the last entry of the
	 * embedded ZF2 list.
	 */
	public static IPath getContainerPath(boolean forceInitialize) {
		Bundle bundle = Platform.getBundle(ZendFrameworkPlugin.PLUGIN_ID);
		List<ZendFrameworkLib> libs = ZendProjectUtils.getEmbeddedZF2Libs();
		ZendFrameworkLib lib = libs.get(libs.size() - 1);
        IPath libDestPath = Platform.getStateLocation(bundle).append(CONTAINER_PATH);
        if (forceInitialize) {
            initializeZendFramework(lib.getRealpath(), libDestPath);
        }
        return libDestPath;		
	}
	
    /**
     * Scans the raw buildpath for a container entry equal to zfPath. Only when none is found does
     * it append the class's container entry and set the include path, so repeated calls leave the
     * buildpath unchanged. For example, three existing entries become four on the first call and
     * stay four afterwards.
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
	 * Returns null when the URL cannot be built, the file cannot be opened, or no line matches.
	 */
	private static String getFrameworkVersion(URL frameworkPath) {
		URL url;
		try {
			// The relative path is resolved against the base URL, so the base must end with a
			// slash or its last segment is replaced. File.toURI adds that slash for an existing
			// directory.
			url = new URL(frameworkPath, "Zend/Version/Version.php"); //$NON-NLS-1$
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
		// Needs whitespace before VERSION and a quoted value, and captures the text between the
		// quotes. For example, the line "    const VERSION = '2.2.1';" yields 2.2.1.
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
	 * Synchronized so two initializations cannot install into the same directory at the same time.
	 */
	private static synchronized void initializeZendFramework(URL srcpath, IPath workingLibPath) {
		File dir = workingLibPath.toFile();
		// Used in the progress message when no installed copy exists yet; it is overwritten by the
		// embedded file's version when an installed copy does exist.
		String embeddedVersion = ZF_LIBRARY;

		if (dir.exists()) {
			String existingVersion = null;
			try {
				existingVersion = getFrameworkVersion(dir.toURI().toURL());
			} catch (MalformedURLException e) {
				ZendFrameworkPlugin.log(e);
			}
			
			Bundle bundle = Platform.getBundle(ZendFrameworkPlugin.PLUGIN_ID);
			// The first entry found under the embedded library path is resolved to a local URL
			// through FileLocator before its version is read.
			Enumeration<URL> embeddedUrls = bundle.findEntries(ZF_LIBRARY_PATH, "", false);
			URL embeddedVersionUrl = embeddedUrls.nextElement();
			if (embeddedVersionUrl != null) {
				try {
					embeddedVersionUrl = FileLocator.resolve(embeddedVersionUrl);
				} catch (IOException e) {
					ZendFrameworkPlugin.log(e);
				}
			}
			embeddedVersion = getFrameworkVersion(embeddedVersionUrl);
			// The install is skipped only when both versions are known and equal. A null embedded
			// version, or a different installed one, falls through to the replacement below.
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

		// The initializer runs on the calling thread with the monitor of a user-visible progress
		// job. That job is bound to the display thread, scheduled before the run and terminated
		// after it.
		final InitializeFramework initializer = new InitializeFramework(ZF_LIBRARY_PATH, workingLibPath);
		final ProgressMonitoringJob progressMonitoring = new ProgressMonitoringJob(
				NLS.bind(
						FrameworkMessages.InitializingZendFramework, embeddedVersion));
		final IProgressMonitor monitor = progressMonitoring.getMonitor();
		progressMonitoring.setUser(true);
		progressMonitoring.setThread(Display.getDefault().getThread());
		progressMonitoring.schedule();
		initializer.run(monitor);
		
		progressMonitoring.terminate();		
	}	
	
	/**
	 * Sets the project's include path to the two entries built by getZendFrameworkIncludePath.
	 */
	private static void addIncludePath(IScriptProject project, IBuildpathEntry zendframeworkContainerEntry) {
		IncludePathManager.getInstance().setIncludePath(
				project.getProject(),
				getZendFrameworkIncludePath(project.getProject(), zendframeworkContainerEntry));
		IncludePathManager.getInstance().getIncludePaths(
				project.getProject());
	}		
	
	/**
	 * Returns exactly two entries: the project itself first, then the framework container resolved
	 * against the project.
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
