/*
 * Static helpers that set up Zend Framework PHP projects in an Eclipse/DLTK workspace and manage
 * the framework libraries they use. createZFProject builds the project, adds the framework, PHP
 * and optional JavaScript natures, sets PHP options, and enables a framework model chosen by the
 * buildpath container path; the formatter helpers write project-scoped formatter preferences.
 * Library discovery reads framework versions from folders bundled in the plugin, from user-library
 * version strings, or from a Version.php file found on disk. The download and extraction helpers
 * fetch a release archive into the user's home directory and unpack zip or gzip-compressed tar
 * files, and resolveEntryFile keeps every entry inside the target directory. No state is kept
 * between calls.
 */
package org.weldevex.php.framework.internal.core.project;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.environment.EnvironmentManager;
import org.eclipse.dltk.core.environment.EnvironmentPathUtils;
import org.eclipse.dltk.core.environment.IEnvironment;
import org.eclipse.dltk.core.environment.IFileHandle;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.UserLibrary;
import org.eclipse.dltk.internal.core.UserLibraryManager;
import org.eclipse.dltk.ui.wizards.BuildpathsBlock;
import org.eclipse.php.core.format.IProfileManager;
import org.eclipse.php.internal.core.PHPLanguageToolkit;
import org.eclipse.php.internal.core.PHPToolkitUtil;
import org.eclipse.php.internal.core.project.ProjectOptions;
import org.eclipse.php.internal.core.tar.TarEntry;
import org.eclipse.php.internal.core.tar.TarException;
import org.eclipse.php.internal.core.tar.TarInputStream;
import org.eclipse.ui.preferences.WorkingCopyManager;
import org.eclipse.wst.jsdt.web.core.internal.project.JsWebNature;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.UnSupportVersionException;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ZendframeworkVersionParser;
import org.weldevex.php.framework.internal.core.ZendFrameworkNature;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.session.SessionException;
import org.weldevex.php.framework.ui.commands.CommandFactory;

/**
 * Utility functions to help work with Project
 */
public class ZendProjectUtils {

	/**
	 * Update the project's formatter to PSR2
	 * 
	 * @param project
	 * @param monitor
	 */
	public static void setPSR2Formatter(IProject project,
			IProgressMonitor monitor) {
		// Runs the same two steps as the Zend Framework variant, differing only in the profile id
		// that gets selected.
		updateLocalFormatter("org.eclipse.php.formatter.ui.psr2", project,
				monitor);
	}

	/**
	 * Update the project's formatter to Zend Framework
	 * 
	 * @param project
	 * @param monitor
	 */
	public static void updateLocalFormatter(IProject project,
			IProgressMonitor monitor) {
		updateLocalFormatter(
				"org.eclipse.php.formatter.ui.preferences.ZendFrameworkFormatterPreferences", //$NON-NLS-1$
				project, monitor);
	}

	/**
	 * Works in two steps: it writes the project-scope "formatterProfile" key and flushes it, then
	 * selects formatterId through an IProfileManager adapter for the same project scope and
	 * commits it. A null monitor is replaced so that the progress calls below need no checks.
	 */
	private static void updateLocalFormatter(String formatterId,
			IProject project, IProgressMonitor monitor) {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		monitor
				.beginTask(
						FrameworkMessages.ZendFrameworkBasicProjectCreationWizard_0,
						100);
		// update project formatter
		WorkingCopyManager mgr = new WorkingCopyManager();
		ProjectScope context = new ProjectScope(project);
		IEclipsePreferences node = context
				.getNode("org.eclipse.php.formatter.ui"); //$NON-NLS-1$
		monitor.worked(50);
		// Edits go into a working copy and reach the project node only when flush succeeds. A
		// BackingStoreException is logged, and the profile step still runs.
		IEclipsePreferences prefs = mgr.getWorkingCopy(node);
		prefs.put("formatterProfile", //$NON-NLS-1$
				"org.eclipse.php.formatter.ui.default"); //$NON-NLS-1$
		try {
			prefs.flush();
			monitor.worked(70);
		} catch (BackingStoreException e) {
			ZendFrameworkPlugin.log(e);
		}

		// change profile of the project
		final Object manager = Platform.getAdapterManager().loadAdapter(
				context, IProfileManager.class.getName());
		// The adapter lookup can return null or some other type when no IProfileManager is
		// registered; the instanceof test then skips profile selection entirely.
		if (manager instanceof IProfileManager) {
			IProfileManager profileManager = ((IProfileManager) manager);
			profileManager.setSelected(formatterId);
			monitor.worked(80);
			profileManager.commitChanges(context);
		}
		monitor.worked(100);
	}

	/**
	 * Calculate the URI of the project base on its name
	 * 
	 * @param projectName
	 * @return project URI
	 * @throws URISyntaxException
	 */
	public static URI computeProjectLocation(String projectName)
			throws URISyntaxException {
		// The project sits directly under the workspace root. For example, a root of
		// file:/home/u/ws and the name demo give file:/home/u/ws/demo; query and fragment are left
		// null.
		URI rootLoc = ResourcesPlugin.getWorkspace().getRoot().getLocationURI();
		IPath projectPath = Path.fromPortableString(rootLoc.getPath()).append(
				projectName);
		return new URI(rootLoc.getScheme(), null, projectPath.toString(),
				null);
	}

	/**
	 * Run ZFTool command to create project
	 * 
	 * @param projectName
	 * @param uri
	 * @param session
	 * @param pm
	 * @return the status of the queued command
	 * @throws SessionException
	 */
	public static IStatus exeZendTool(String projectName, URI uri,
			Session session, IProgressMonitor pm) throws SessionException {
		// The name is wrapped in double quotes so that a name containing spaces stays a single
		// argument of the command.
		String commandStr = "zf create project \"" + projectName + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		Command command = CommandFactory.getCommand(commandStr);
		// The context must be changed before queueing so that the command runs against the given
		// location rather than the session's previous one.
		session.changeContext(uri);
		return session.queueCommand(command, pm);
	}

	/**
	 * Create a Zend Framework Project
	 * 
	 * @param projectHandle
	 * @param uri
	 * @param pm
	 * @param needJSNature
	 * @throws CoreException
	 */
	public static void createZFProject(IProject projectHandle, URI uri,
			IProgressMonitor pm, boolean needJSNature, IBuildpathEntry zfPath)
			throws CoreException {
		// resolveProjectURI turns a location equal to the workspace root into null, so the project
		// then takes the default location. The script project handle is taken after creation, and
		// the natures are added before the model is enabled.
		BuildpathsBlock.createProject(projectHandle, resolveProjectURI(uri), pm);

		IScriptProject scriptProject = DLTKCore.create(projectHandle);
		// add Zend Framework nature
		ZendFrameworkNature.addNature(new SubProgressMonitor(pm, 30),
				projectHandle);
		BuildpathsBlock.addScriptNature(projectHandle, pm,
				PHPToolkitUtil.NATURE_ID);
		setPhpLangOptions(projectHandle);
		// zfPath must not be null. Its path is compared with both container paths; if neither
		// matches, no framework model is enabled, although the natures stay in place.
		if (ZendFrameworkContainerInitializer.containerPath.equals(zfPath
				.getPath())) {
			ZendFrameworkContainerInitializer.enableZFModelFor(scriptProject,
					zfPath);
		} else if (ZendFramework2ContainerInitializer.containerPath
				.equals(zfPath.getPath())) {
			ZendFramework2ContainerInitializer.enableZFModelFor(scriptProject,
					zfPath);
		}
		// The JavaScript web nature is optional and is reported as one unit on a sub-monitor.
		if (needJSNature) {
			JsWebNature nature = new JsWebNature(projectHandle,
					new SubProgressMonitor(pm, 1));
			nature.configure();
		}
	}

	/**
	 * Returns null when uri is exactly the workspace root location, and uri unchanged otherwise.
	 */
	private static URI resolveProjectURI(URI uri) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		if (root.getLocationURI().equals(uri)) {
			return null;
		} else {
			return uri;
		}
	}

	private static void setPhpLangOptions(IProject projectHandle) {
		ProjectOptions.setSupportingAspTags(false, projectHandle);
		PHPToolkitUtil.setProjectVersion(projectHandle);
	}

	public static List<ZendFrameworkLib> getZFLibs() {
		return getUserdefinedZFLibs();
	}

	/**
	 * Scans only the direct children of ZF_ROOT in this plugin's bundle. Each child's last path
	 * segment is handed to parseVersion as a version string. The child whose name matches the last
	 * segment of ZF_PATH is skipped, and names that fail parsing are dropped. The result is sorted
	 * by ZendFrameworkLib's natural order and is empty when the bundle has no such entries.
	 */
	public static List<ZendFrameworkLib> getEmbeddedZF2Libs() {
		Bundle bundle = Platform.getBundle(ZendFrameworkPlugin.PLUGIN_ID);
		Enumeration<URL> entries = bundle.findEntries(
				ZendFramework2ContainerInitializer.ZF_ROOT, "*", false); //$NON-NLS-1$
		if (entries == null) {
			return Collections.emptyList();
		}
		List<ZendFrameworkLib> libs = new ArrayList<ZendFrameworkLib>();
		while (entries.hasMoreElements()) {
			URL url = entries.nextElement();

			try {
				// If resolving fails, the error is logged and the unresolved bundle URL is used
				// for both the path and setRealpath.
				url = FileLocator.resolve(url);
			} catch (IOException e1) {
				ZendFrameworkPlugin.log(e1);
			}
			IPath path = new Path(url.getPath());
			String versionString = path.lastSegment();
			if (new Path(ZendFrameworkContainerInitializer.ZF_PATH).lastSegment().equals(
					versionString)) {
				continue;
			}
			try {
				ZendFrameworkLib zf = ZendFrameworkLib
						.parseVersion(versionString);
				zf.setName(ZendFramework2ContainerInitializer.ZEND_FRAMEWORK_LIBRARY);
				zf.setPath(ZendFramework2ContainerInitializer.containerPath);
				zf.setRealpath(url);
				libs.add(zf);
			} catch (UnSupportVersionException e) {
				// not supported
			}
		}
		Collections.sort(libs);
		return libs;
	}

	/**
	 * Return all user-defined ZF libs
	 * 
	 * @return
	 */
	private static List<ZendFrameworkLib> getUserdefinedZFLibs() {
		// Yields one lib per buildpath entry, so a user library with several qualifying entries
		// contributes several items. For the two framework library names, the version comes from
		// the library's recorded version string. Other libraries count only when an entry holds a
		// version file that the parser accepts. Any parse or IO failure leaves lib null, and that
		// entry is skipped.
		String[] names = DLTKCore.getUserLibraryNames(getLanguageToolkit());
		List<ZendFrameworkLib> zfLibs = new ArrayList<ZendFrameworkLib>();
		for (String name : names) {
			UserLibrary userLib = ModelManager.getUserLibraryManager()
					.getUserLibrary(name, getLanguageToolkit());
			IBuildpathEntry[] entries = userLib.getEntries();
			for (IBuildpathEntry entry : entries) {
				IFileHandle handle = getLibOSHandle(entry);
				ZendFrameworkLib lib = null;
				try {
					if (ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY.equals(name)
							|| ZendFramework2ContainerInitializer.ZEND_FRAMEWORK_LIBRARY
									.equals(name)) {
						String version = DLTKCore.getUserLibraryVersion(name,
								getLanguageToolkit());
						lib = ZendFrameworkLib.parseVersion(version);
					} else {
						File versionFile = getZFVersionFile(handle);
						if (versionFile.exists()) {
							lib = ZendframeworkVersionParser
									.parse(versionFile);
						}
					}
				} catch (UnSupportVersionException e) {
					// not supported
				} catch (IOException e) {
					// not supported
				}
				if (lib != null) {
					// The path is the user-library container prefix followed by the library name
					// as UserLibraryManager encodes it, so it can be used as a buildpath container
					// path.
					IPath path = new Path(
							"org.eclipse.dltk.USER_LIBRARY") //$NON-NLS-1$
							.append(UserLibraryManager.makeLibraryName(name,
									PHPLanguageToolkit.getDefault()));
					lib.setPath(path);
					lib.setUserLib(true);
					lib.setName(name);
					lib.setBuildIn(DLTKCore.isBuiltInUserLibrary(name,
							getLanguageToolkit()));
					zfLibs.add(lib);
				}
			}
		}
		return zfLibs;
	}

	/**
	 * Return the embedded ZF lib
	 * 
	 * @return
	 */
	private static ZendFrameworkLib getEmbeddedZF1Lib() {
		// Returns null on any failure, including every Throwable raised while reading or parsing
		// the bundled version.
		try {
			ZendFrameworkLib version = ZendFrameworkLib
					.parseVersion(ZendFrameworkContainerInitializer
							.getFrameworkVersion());
			version
					.setPath(ZendFrameworkContainerInitializer.containerPath);
			version.setName(ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY);
			return version;
		} catch (UnSupportVersionException e) {
			// not supported
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * Checks Zend/Version.php first and then Zend/Version/Version.php. The second File is returned
	 * even when it does not exist, so callers must test exists().
	 */
	private static File getZFVersionFile(IFileHandle handle) {
		File versionFile = handle.getPath()
				.append("Zend/Version.php").toFile(); //$NON-NLS-1$
		if (!versionFile.exists()) {
			versionFile = handle.getPath()
					.append("Zend/Version/Version.php").toFile(); //$NON-NLS-1$
		}
		return versionFile;
	}

	private static IDLTKLanguageToolkit getLanguageToolkit() {
		return PHPLanguageToolkit.getDefault();
	}

	/**
	 * The environment is taken from a placeholder script project whose name is unused in the
	 * workspace. The entry path is then resolved to a file handle in that environment.
	 */
	public static IFileHandle getLibOSHandle(IBuildpathEntry entry) {
		IScriptProject dummyProject = createPlaceholderProject();
		IEnvironment environment = EnvironmentManager
				.getEnvironment(dummyProject);
		return EnvironmentPathUtils.getFile(environment, entry
				.getPath());
	}

	/**
	 * Appends '1' until the name is free, so the candidates run ####internal, ####internal1,
	 * ####internal11, and so on. Only a model handle is made; no project resource is created here.
	 */
	private static IScriptProject createPlaceholderProject() {
		String projName = "####internal"; //$NON-NLS-1$
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		while (true) {
			IProject project = root.getProject(projName);
			if (!project.exists())
				return DLTKCore.create(project);
			projName += '1';
		}
	}

	/**
	 * Prefers a library subfolder: for /opt/zf containing /opt/zf/library, the search starts in
	 * /opt/zf/library. It tries Zend/Version/Version.php before Zend/Version.php and returns null
	 * if neither exists or the file cannot be opened.
	 */
	public static String getFrameworkVersion(final String frameworkPath) {
		File libFile = new File(frameworkPath, "library"); //$NON-NLS-1$
		String realPath;
		if (libFile.exists()) {
			realPath = libFile.getAbsolutePath();
		} else {
			realPath = frameworkPath;
		}
		File versionFile = new File(realPath, "Zend/Version/Version.php"); //$NON-NLS-1$
		if (!versionFile.exists()) {
			versionFile = new File(realPath, "Zend/Version.php"); //$NON-NLS-1$
		}

		if (!versionFile.exists()) {
			return null;
		}
		// Retrieving the version value
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(versionFile));
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
			return null;
		}
		
		// The whole line must match, and at least one space or tab must come before VERSION. For
		// example, the line const VERSION = '1.12.3'; yields 1.12.3. The first matching line wins,
		// and null is returned when no line matches.
		final String regex = ".*[ \t]+VERSION[ \t]*=[ \t]*['\"]([^'\"]+)['\"].*"; //$NON-NLS-1$
		final Pattern pattern = Pattern.compile(regex);

		try {
			String line;
			while ((line = br.readLine()) != null) {
				final Matcher matcher = pattern.matcher(line);
				if (matcher.matches()) {
					return matcher.group(1);
				}
			}
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
			return null;
		} finally {
			try {
				// br is never null here, because a failure to open the file returns before the try
				// block.
				br.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return null;
	}

	public static String getLatestZF2Version() throws IOException {
		return getLatestZFVersion("http://framework.weldevex.com/api/zf-version?v=2"); //$NON-NLS-1$
	}
	
	public static String getLatestZF1Version() throws IOException {
		return getLatestZFVersion("http://framework.weldevex.com/api/zf-version"); //$NON-NLS-1$
	}

	/**
	 * Concatenates all response lines without separators and does no trimming or parsing.
	 * Connection and read failures propagate as IOException.
	 */
	private static String getLatestZFVersion(String urlString) throws IOException {
		URL url = new URL(urlString); 
		URLConnection connection = url.openConnection();
		StringBuffer response = new StringBuffer();
		String line;

		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(
						connection.getInputStream()))) {
			while ((line = in.readLine()) != null) 
				response.append(line);
		}
		return response.toString();
	}

	public static void updateUserLibrary(String libName, String libVersion,
			IBuildpathEntry[] entries) {
		ModelManager.getUserLibraryManager().setUserLibrary(libName,
				libVersion, entries, false, getLanguageToolkit());
	}

	public static void updateUserLibrary(String libName, IBuildpathEntry[] entries) {
		ModelManager.getUserLibraryManager().setUserLibrary(libName, 
				entries, false, getLanguageToolkit());
	}

	/**
	 * The release URL and the local file name are both built from zfVersion. The zip goes into a
	 * hidden folder in the user's home directory and replaces any earlier file of the same name.
	 * That folder must already exist, because FileOutputStream creates no parent directories. The
	 * local path is returned.
	 */
	public static String downloadZF(String zfVersion, IProgressMonitor monitor)
			throws IOException {

		String urlString = new StringBuilder(
				"https://packages.zendframework.com/releases/ZendFramework-") //$NON-NLS-1$
				.append(zfVersion)
				.append("/ZendFramework-") //$NON-NLS-1$
				.append(zfVersion).append(".zip").toString(); //$NON-NLS-1$
		String tempFile = new StringBuilder(String.valueOf(System.getProperty("user.home"))) //$NON-NLS-1$
				.append("/.ZendStudio") //$NON-NLS-1$
				.append("/ZendFramework-") //$NON-NLS-1$
				.append(zfVersion)
				.append(".zip").toString(); //$NON-NLS-1$

		URL url = new URL(urlString);
		int bytesRead;
		byte[] buffer = new byte[1024];
		try (InputStream is = url.openStream();
				FileOutputStream fos = new FileOutputStream(tempFile)) {
			int count = 0;
			while ((bytesRead = is.read(buffer)) > 0) {
				fos.write(buffer, 0, bytesRead);
				buffer = new byte[1024];
				count++;
				// count passes 1024 after 1025 reads of at most 1024 bytes each, so roughly one
				// unit of progress is reported per megabyte. monitor must not be null here.
				if (count > 1024) { // 1MB
					monitor.worked(1);
					count = 0;
				}
			}
		}
		
		return tempFile;
	}

	public static void untar(String targetPlace, String tarFile,
			IProgressMonitor monitor) throws FileNotFoundException,
			TarException, IOException {
		// Create a TarInputStream
		try (TarInputStream tin = new TarInputStream(new GZIPInputStream(
				new FileInputStream(new File(tarFile))))) {

			// Every entry name goes through resolveEntryFile, so one entry pointing outside
			// targetPlace aborts the whole extraction with an IOException. Parent directories are
			// not created here, so they must come from earlier directory entries.
			TarEntry tarEntry = tin.getNextEntry();
			while (tarEntry != null) {

				File destPath = resolveEntryFile(targetPlace.toString(),
						tarEntry.getName());

				// 53 is the directory entry type
				if (tarEntry.getFileType() != 53) {
					try (FileOutputStream fout = new FileOutputStream(destPath)) {
						byte[] buffer = new byte[1024];
						int count;
						int byteRead = 0;
						// Copies exactly getSize() bytes in chunks of at most 1024, so the stream
						// is positioned at the end of the entry's data before getNextEntry is
						// called.
						long length = tarEntry.getSize();
						while (length > 0) {
							if (length > 1024)
								count = 1024;
							else
								count = (int) length;
							byteRead = tin.read(buffer, 0, count);
							fout.write(buffer, 0, byteRead);
							buffer = new byte[1024];
							length -= byteRead;
						}
						fout.flush();
					}
				} else {
					// Progress is reported only for directory entries, not for files.
					destPath.mkdir();
					monitor.worked(1);
				}

				// Read the next entry from the input stream
				tarEntry = tin.getNextEntry();
			}
		}
	}
	
	public static void unzip(String targetPlace, String tempFile,
			IProgressMonitor monitor) throws IOException {
		int count;

		// Create a ZipInputStream
		try (ZipInputStream zin = new ZipInputStream(
				new FileInputStream(tempFile))) {

			ZipEntry zipEntry = zin.getNextEntry();
			while (zipEntry != null) {

				File destPath = resolveEntryFile(targetPlace, zipEntry.getName());

				if (!zipEntry.isDirectory()) {
					try (FileOutputStream fout = new FileOutputStream(destPath)) {
						byte[] buffer = new byte[1024];
						int byteRead = 0;
						// An entry whose size follows its data reads as -1 (unknown): it is then
						// read up to the end of the entry.
						long length = zipEntry.getSize();
						// Stops when a known size is used up or when read returns -1 at the end of
						// the entry. A size of 2500, for example, reads 1024, 1024, then 452
						// bytes.
						while (length != 0) {
							if (length > 1024 || length < 0)
								count = 1024;
							else
								count = (int) length;
							byteRead = zin.read(buffer, 0, count);
							if (byteRead < 0)
								break;
							fout.write(buffer, 0, byteRead);
							buffer = new byte[1024];
							length -= byteRead;
						}
						fout.flush();
					}
				} else {
					destPath.mkdir();
					monitor.worked(1);
				}

				// Read the next entry from the input stream
				zipEntry = zin.getNextEntry();
			}
		}
		
	}

	/**
	 * Compares canonical paths. With target /tmp/out, the entry ../etc/x resolves to /tmp/etc/x,
	 * which does not start with /tmp/out/, so an IOException is thrown. Adding the separator to
	 * the prefix stops /tmp/outside from passing as a child of /tmp/out. An entry that resolves to
	 * the target itself is accepted.
	 */
	private static File resolveEntryFile(String targetPlace, String entryName)
			throws IOException {
		File destPath = new File(targetPlace + File.separatorChar + entryName);
		String basePath = new File(targetPlace + File.separatorChar)
				.getCanonicalPath();
		String entryPath = destPath.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
			throw new IOException(
					"Archive entry is outside of the target directory: " //$NON-NLS-1$
							+ entryName);
		}
		return destPath;
	}

	/**
	 * The first entry holding Zend/Version.php decides the result; the nested Version/Version.php
	 * layout is not checked here. The method returns the bin folder next to that entry's parent,
	 * so an entry at /zf/library gives /zf/bin. It returns null when no entry matches, and the
	 * named library must exist.
	 */
	public static IPath getZFBinaryPath(String libName) {
		UserLibrary userLib = ModelManager.getUserLibraryManager().getUserLibrary(
				libName, PHPLanguageToolkit.getDefault());
		IBuildpathEntry[] entries = userLib.getEntries();
		IPath workingLibPath = null;
		for (IBuildpathEntry entry : entries) {
			IFileHandle handle = getLibOSHandle(entry);
			File versionFile = handle.getPath()
					.append("Zend/Version.php").toFile(); //$NON-NLS-1$
			if (versionFile.exists()) {
				workingLibPath = handle.getParent().getPath().append(
						"bin"); //$NON-NLS-1$
				break;
			}
		}
		return workingLibPath;
	}
	
	/**
	 * Each of the three OS checks compares Platform.getOS() with a fixed OS identifier string.
	 */
	private static boolean isUnderLinux() {
		return "linux".equals(Platform.getOS()); //$NON-NLS-1$
	}
	
	private static boolean isUnderWindows() {
		return "win32".equals(Platform.getOS()); //$NON-NLS-1$
	}
	
	private static boolean isUnderMacOSX() {
		return "macosx".equals(Platform.getOS()); //$NON-NLS-1$
	}
	
}
