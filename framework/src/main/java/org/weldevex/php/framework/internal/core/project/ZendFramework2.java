/*
 * Creates Zend Framework 2 projects and modules and edits their PHP config files.
 * createProjectSkeleton first configures the project (ZF project setup, framework container
 * buildpath entry, exclusion of vendor/ZF2 from the root source entry, PSR-2 formatter). It then
 * extracts the skeleton application and fills vendor/ZF2, either by copying a user library's
 * entries or by extracting the bundled framework resources. createModule extracts the module
 * skeleton with name substitutions, then registerModule adds the module name to the application
 * config's 'modules' array. registerViewer regenerates or adds the view_helpers entry of a module
 * config. Each config edit parses the file with ASTParser, finds offsets with
 * ModulesLocationSearcher and applies a TextFileChange only when ZendFramework1.checkProjectSaved
 * returns true.
 */
package org.weldevex.php.framework.internal.core.project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.UserLibrary;
import org.eclipse.ltk.core.refactoring.TextFileChange;
import org.eclipse.php.internal.core.PHPLanguageToolkit;
import org.eclipse.php.internal.core.ast.nodes.ASTParser;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.eclipse.text.edits.InsertEdit;
import org.eclipse.text.edits.ReplaceEdit;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.model.EntriesNotFound;
import org.weldevex.php.framework.internal.model.FileUtils;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.internal.ui.Framework2Constants;
import org.weldevex.php.framework.ui.zf2.ConfigReader;
import org.weldevex.php.framework.ui.zf2.ConfigWriter;
import org.weldevex.php.framework.ui.zf2.TreeNode;

public class ZendFramework2 {

	/**
	 * Matches everything under INPROJECT_ZF_DIR, so the copied framework is not treated as project
	 * source.
	 */
	private static final String ZF_EXCLUDE_RULE = "vendor/ZF2/**";
	private static final String INPROJECT_ZF_DIR = "vendor/ZF2";
	private static final String APPSKELETON = "resources/ZendSkeletonApplication";
	private static final String MODULESKELETON = "resources/ZendSkeletonModule";

	public static void createProjectSkeleton(String projectName,
			ZendFrameworkLib zendframeworkLib, IPath locationPath,
			IProgressMonitor monitor) throws CoreException {

		final IProject project = ResourcesPlugin.getWorkspace().getRoot()
				.getProject(projectName);

		// Configuration runs before any extraction. zendframeworkLib must be non-null here, though
		// its path may be null and then selects the default container.
		configureProject(project, zendframeworkLib.path, monitor);

		try {
			FileUtils.extractToProject(ZendFrameworkPlugin.PLUGIN_ID,
					APPSKELETON, project, monitor);

			IFolder zffolder = project.getFolder(INPROJECT_ZF_DIR);
			// A user library is copied into a newly created vendor/ZF2/library. Otherwise the
			// bundled framework resources are extracted straight into vendor/ZF2.
			if (isUserLibrary(zendframeworkLib.name)) {
				zffolder = project.getFolder(INPROJECT_ZF_DIR + "/library");
				zffolder.create(true, true, monitor);
				extractUserLibrarytoProject(zendframeworkLib.name, zffolder,
						monitor);
			} else {
				FileUtils.extractToProject(ZendFrameworkPlugin.PLUGIN_ID,
						"resources/2.2.1", zffolder, monitor);
			}
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID,
					"An error occured while copying Zend Framework Skeleton files",
					e));
		} catch (EntriesNotFound e) {
			throw new CoreException(new Status(IStatus.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID,
					"Zend Framework Skeleton files were not found.", e));
		}
	}

	private static void extractUserLibrarytoProject(String name,
			IFolder zffolder, IProgressMonitor monitor)
			throws FileNotFoundException, CoreException {
		UserLibrary userLib = ModelManager.getUserLibraryManager()
				.getUserLibrary(name, PHPLanguageToolkit.getDefault());
		// Relies on the caller having confirmed through isUserLibrary that the library exists.
		IBuildpathEntry[] entries = userLib.getEntries();
		for (IBuildpathEntry entry : entries) {
			// Each entry's path has its device set to empty before it becomes a java.io.File and
			// is copied into zffolder.
			final File osLocation = entry.getPath().setDevice("").toFile();
			FileUtils.copyToProject(osLocation, zffolder, monitor);
		}
	}

	private static boolean isUserLibrary(String name) {
		UserLibrary userLib = ModelManager.getUserLibraryManager()
				.getUserLibrary(name, PHPLanguageToolkit.getDefault());
		if (userLib != null) {
			return true;
		}
		return false;
	}

	public static void configureProject(final IProject project, IPath path,
			IProgressMonitor monitor) throws CoreException {

		// A null path selects the default ZF2 container entry. Otherwise a container entry for the
		// given path is used.
		final IBuildpathEntry zfPath = path == null ? ZendFramework2ContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY
				: DLTKCore.newContainerEntry(path);

		ZendProjectUtils.createZFProject(project, project.getLocationURI(),
				monitor, true, zfPath);

		// Must follow createZFProject, so that the raw buildpath already holds the project-root
		// source entry to rewrite.
		excludeZFPath(DLTKCore.create(project));

		ZendProjectUtils.setPSR2Formatter(project, monitor);
	}

	public static void createModule(String moduleName, String controller,
			IProject project, IProgressMonitor monitor) throws CoreException {

		try {
			// The module folder is named with ucFirst(moduleName). create throws if it already
			// exists, which aborts before registration.
			final IFolder moduleFolder = project.getFolder(Framework2Constants.MODULE_PATH).getFolder(
					ucFirst(moduleName));
			moduleFolder.create(true, true, monitor);

			// Worked example for moduleName "blogPost" and controller "PostList":
			// ZendSkeletonModule becomes BlogPost, zend-skeleton-module and module-name-here
			// become blog-post, skeleton becomes post-list, Skeleton becomes PostList, and
			// module-specific-root becomes postList.
			String oldNs = "zend-skeleton-module";
			String newNs = camelCaseToDashSeparated(lcFirst(moduleName));

			String newCon = camelCaseToDashSeparated(lcFirst(controller));

			// rename map
			Map<String, String> renamesMap = new HashMap<String, String>();
			renamesMap.put("ZendSkeletonModule", ucFirst(moduleName));
			renamesMap.put(oldNs, newNs);
			renamesMap.put("skeleton", newCon);
			renamesMap.put("Skeleton", ucFirst(controller));
			renamesMap.put("module-name-here", newNs);
			renamesMap.put("module-specific-root", lcFirst(controller));

			FileUtils.extractToProject(ZendFrameworkPlugin.PLUGIN_ID,
					MODULESKELETON, moduleFolder, renamesMap, monitor);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID,
					"An error occured while copying Module files", e));
		} catch (EntriesNotFound e) {
			throw new CoreException(new Status(IStatus.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID, "Module files were not found.", e));
		}

		try {
			// Registration happens only after the files were extracted. CoreExceptions, including
			// the WARNING ones for a missing config or 'modules' entry, propagate unchanged; other
			// errors are wrapped.
			registerModule(project, ucFirst(moduleName), monitor);
		} catch (CoreException e) {
			throw e;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID,
					"An error occured while updating application config file",
					e));
		}
	}

	/**
	 * Strings shorter than two characters come back unchanged, so "a" stays lowercase while "blog"
	 * becomes "Blog".
	 */
	private static String ucFirst(String str) {
		if (str == null || str.length() < 2) {
			return str;
		}

		return "" + Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}

	private static String lcFirst(String str) {
		if (str == null || str.length() < 2) {
			return str;
		}

		return "" + Character.toLowerCase(str.charAt(0)) + str.substring(1);
	}

	public static void registerViewer(IProject project, String moduleName,
			String alias, String className, IProgressMonitor monitor)
			throws CoreException, Exception {
		IFile config = project.getFile("module/" + moduleName
				+ "/config/module.config.php");
		// A missing module config raises a WARNING-severity CoreException, not an ERROR.
		if (!config.exists()) {
			throw new CoreException(new Status(
					IStatus.WARNING,
					ZendFrameworkPlugin.PLUGIN_ID,
					"View helper was not registered, because module config ("
							+ config.getFullPath() + ") was not found."));
		}

		Program program;
		try (InputStreamReader reader = new InputStreamReader(config
				.getContents())) {
			program = ASTParser.parse(reader);
		}
		ConfigReader configReader = new ConfigReader();
		program.accept(configReader);
		TreeNode parentNode = configReader.getConfiguration();
		// Creates any missing nodes along view_helpers/invokables/<alias> and adds className as
		// that alias's value. Only the view_helpers subtree is then serialized to PHP.
		TreeNode helperNode = parentNode.deepCreate("view_helpers/invokables/"
				+ alias);
		helperNode.addChild(new TreeNode(className));

		ConfigWriter writer = new ConfigWriter();
		TreeNode node = parentNode.getChild("view_helpers");
		String content = writer.write(node);

		ModulesLocationSearcher moduleLocationSearcher = new ModulesLocationSearcher(
				"view_helpers", 1);
		program.accept(moduleLocationSearcher);
		// When the key exists, its whole value span from valueStart to valueEnd is replaced by the
		// regenerated subtree.
		int start = moduleLocationSearcher.valueStart;
		int length = moduleLocationSearcher.valueEnd
				- moduleLocationSearcher.valueStart;
		// With no view_helpers key, a whole new entry is inserted right after the last element of
		// the parent array (after a comma), with zero length so nothing is replaced.
		if (moduleLocationSearcher.valueStart == -1) {
			if (moduleLocationSearcher.parentEnd == -1) {
				throw new CoreException(
						new Status(
								IStatus.WARNING,
								ZendFrameworkPlugin.PLUGIN_ID,
								"Module was not registered, because 'di' entry was not found in module config ("
										+ config.getFullPath() + ")."));
			}
			// A second search with a null key finds the parent array's append position and whether
			// a comma has to come before the new entry.
			ModulesLocationSearcher parentSearcher = new ModulesLocationSearcher(
					null, 0);
			program.accept(parentSearcher);
			start = parentSearcher.appendPosition;
			length = 0;
			content = (parentSearcher.appendComma ? "," : "") + "'view_helpers' => " + content;
		}

		// Errors are logged, not thrown. If editors stay unsaved, the config is left untouched
		// without notice.
		try {
			final boolean isSaved = ZendFramework1.checkProjectSaved(project);
			if (isSaved) {
				ZendFramework1.checkProjectSaved(project);
				TextFileChange tfc = new TextFileChange("Update DI", config); //$NON-NLS-1$
				final ReplaceEdit replaceEdit = new ReplaceEdit(start, length,
						content);
				tfc.setEdit(replaceEdit);
				tfc.perform(monitor);
			}
		} catch (Exception e) {
			ZendFrameworkPlugin.log(e);
		}
	}

	/**
	 * Inserts the quoted name at the end of the 'modules' array. For ['Application'] and name
	 * "BlogPost", it inserts ",'BlogPost'" after 'Application', and the comma is added only when
	 * appendComma is set.
	 */
	private static void registerModule(IProject project, String name,
			IProgressMonitor monitor) throws CoreException, Exception {
		IFile config = project.getFile(Framework2Constants.APPLICATION_CONFIG);
		if (!config.exists()) {
			throw new CoreException(
					new Status(
							IStatus.WARNING,
							ZendFrameworkPlugin.PLUGIN_ID,
							"Module was not registered, because application config ("
									+ config.getFullPath() + ") was not found."));
		}

		Program program;
		try (InputStreamReader reader = new InputStreamReader(config
				.getContents())) {
			program = ASTParser.parse(reader);
		}
		ModulesLocationSearcher moduleLocationSearcher = new ModulesLocationSearcher(
				"modules", 1);
		program.accept(moduleLocationSearcher);
		if (moduleLocationSearcher.appendPosition == -1) {
			throw new CoreException(
					new Status(
							IStatus.WARNING,
							ZendFrameworkPlugin.PLUGIN_ID,
							"Module was not registered, because 'modules' entry was not found in application config ("
									+ config.getFullPath() + ")."));
		}

		try {
			final boolean isSaved = ZendFramework1.checkProjectSaved(project);
			if (isSaved) {
				ZendFramework1.checkProjectSaved(project);
				TextFileChange tfc = new TextFileChange("Add module", config); //$NON-NLS-1$
				StringBuffer changeText = new StringBuffer();
				if (moduleLocationSearcher.appendComma) {
					changeText.append(",");
				}
				changeText.append("'").append(name).append("'");
				String changeString = changeText.toString();
				final InsertEdit insertEdit = new InsertEdit(
						moduleLocationSearcher.appendPosition, changeString);
				tfc.setEdit(insertEdit);
				tfc.perform(monitor);
			}
		} catch (Exception e) {
			ZendFrameworkPlugin.log(e);
		}
		// Progress is reported even when the edit was skipped or failed.
		monitor.worked(1);
	}

	/**
	 * Each uppercase letter is lowercased and prefixed with '-'. After the insert, index i sits on
	 * the '-', so the next pass sees the already lowercased letter and does not loop. "blogPost"
	 * gives "blog-post", but "Blog" would give "-blog", which is why callers apply lcFirst first.
	 */
	private static String camelCaseToDashSeparated(String str) {
		StringBuilder builder = new StringBuilder(str);
		char aChar;
		for (int i = 0; i < builder.length(); i++) {
			aChar = builder.charAt(i);
			if (Character.isUpperCase(aChar)) {
				builder.replace(i, i + 1,
						Character.toString(Character.toLowerCase(aChar)));
				builder.insert(i, '-');
			}
		}
		return builder.toString();
	}

	/**
	 * Only a source entry whose path equals the project root is rebuilt. The new entry has
	 * ZF_EXCLUDE_RULE as its only exclusion, so any exclusions it had before are dropped. All
	 * other entries are kept as they are.
	 */
	private static void excludeZFPath(IScriptProject project)
			throws ModelException {
		final IBuildpathEntry[] proj_buildpath = project.getRawBuildpath();
		for (int i = 0; i < proj_buildpath.length; i++) {
			IBuildpathEntry iBuildpathEntry = proj_buildpath[i];
			if ((iBuildpathEntry.getEntryKind() == IBuildpathEntry.BPE_SOURCE)
					&& iBuildpathEntry.getPath().equals(
							project.getProject().getFullPath())) {
				proj_buildpath[i] = DLTKCore.newSourceEntry(iBuildpathEntry
						.getPath(), new IPath[] { new Path(ZF_EXCLUDE_RULE) });
			}
		}
		project.setRawBuildpath(proj_buildpath, null);
	}

}
