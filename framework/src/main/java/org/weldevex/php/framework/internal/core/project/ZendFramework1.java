/*
 * Sets up Zend Framework 1 projects and modules in the Eclipse workspace. createProjectSkeleton
 * builds a "zf create project" command and queues it on the shared SequentialSession. The session
 * first switches to the project location's URI in the local DLTK environment. createModule creates
 * the module's folder tree and, when the project has an Initializer.php or bootstrap.php, can
 * insert an addControllerDirectory call into that file. The insert goes at the offsets that
 * ModuleLocationSearcher finds in the parsed AST, and only when checkProjectSaved reports that no
 * editors are dirty. ZendFramework2 also calls checkProjectSaved before its own config edits.
 */
package org.weldevex.php.framework.internal.core.project;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.environment.EnvironmentManager;
import org.eclipse.dltk.core.environment.IEnvironment;
import org.eclipse.ltk.core.refactoring.TextFileChange;
import org.eclipse.osgi.util.NLS;
import org.eclipse.php.internal.core.ast.nodes.ASTParser;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.eclipse.php.internal.ui.dialogs.saveFiles.SaveFilesHandler;
import org.eclipse.text.edits.InsertEdit;
import org.osgi.framework.Bundle;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.SessionException;
import org.weldevex.php.framework.ui.commands.CommandFactory;
import org.weldevex.php.framework.ui.commands.SequentialSession;
import org.weldevex.php.framework.ui.commands.ZendToolCommand;

public class ZendFramework1 {

	/**
	 * Appended after the inserted PHP statement so the new line uses the platform's line ending.
	 */
	private static final String lineDelimiter = System
			.getProperty("line.separator");

	public static void createProjectSkeleton(String projectName,
			ZendFrameworkLib lib, IPath location, IProgressMonitor monitor)
			throws CoreException {
		SequentialSession session = SequentialSession.getSession();
		StringBuilder command = new StringBuilder("zf create project \"").append(projectName).append("\"");
		Command cmd = null;
		if (lib != null) {
			String name = lib.getName();
			IPath path;
			// A named library other than the default one is passed as a DLTK user library path
			// built from the part of its name after '#'. The default library, or one with no name,
			// passes its own path.
			if (name != null && !name.equals(ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY)) {
				path = new Path("org.eclipse.dltk.USER_LIBRARY")
						.append(getLibraryName(lib.getName()));
			} else {
				path = lib.getPath();
			}
			String binarypath = null;
			// The default library's zf binary sits under the resource bundle's state location. Any
			// other library gets its binary path from ZendProjectUtils.
			if (name == null || name.equals(ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY)) {
				Bundle bundle = Platform
						.getBundle("org.weldevex.php.framework.resource");
				binarypath = Platform.getStateLocation(bundle)
						.append(ZendToolCommand.ZF_BINARY_PATH).toOSString();
			} else {
				binarypath = ZendProjectUtils.getZFBinaryPath(lib.getName())
						.toOSString();
			}
			cmd = CommandFactory.getCommand(command.toString(),
					path.toOSString(), binarypath);
		} else {
			// Without a library, the command carries neither a library path nor a binary path.
			cmd = CommandFactory.getCommand(command.toString());
		}

		IEnvironment env = EnvironmentManager
				.getEnvironmentById("org.eclipse.dltk.core.environment.localEnvironment");
		URI envUri = env.getURI(location);
		// The session context must point at the target location before queueing, because zf
		// creates the project in its working directory.
		session.changeContext(envUri);
		try {
			IStatus status = session.queueCommand(cmd, monitor);
			// Only ERROR severity fails, and warnings pass silently. The status code goes into the
			// message and the status text becomes the cause.
			if (status.getSeverity() == IStatus.ERROR) {
				int code = status.getCode();
				String msg = NLS.bind(
						FrameworkMessages.ZendFramework1_ErrorCreateProjectSkeleton,
						code);
				Exception e = new Exception(status.getMessage());
				throw new CoreException(new Status(Status.ERROR,
						ZendFrameworkPlugin.PLUGIN_ID, msg, e));
			}
		} catch (SessionException e) {
			throw new CoreException(new Status(Status.ERROR,
					ZendFrameworkPlugin.PLUGIN_ID, e.getMessage(), e));
		} finally {
			// In finally, so the formatter is updated even when the command failed or threw.
			ZendProjectUtils.updateLocalFormatter(ResourcesPlugin
					.getWorkspace().getRoot().getProject(projectName), monitor);
		}
	}

	public static void createModule(String name, IProject project,
			IProgressMonitor monitor, boolean updateFrontController) throws CoreException, Exception {
		// Initializer.php is preferred and bootstrap.php is the fallback. If neither exists,
		// config becomes null and the front-controller edit is skipped.
		IFile config = project.getFile(new Path("/application/Initializer.php"));
		if (config == null || !config.exists()) {
			config = project.getFile(new Path("/application/bootstrap.php"));
			if (config == null || !config.exists()) {
				config = null;
			}
		}
		// Reports up to three units of work: one after the config lookup, one after the folders,
		// and one after the optional edit.
		monitor.worked(1);
		String baseDir = "application/" + name;
		// IFolder.create throws if the folder already exists, so an existing module name stops
		// here before any config change.
		createFolder(project, monitor, baseDir);
		createFolder(project, monitor, baseDir + "/models");
		createFolder(project, monitor, baseDir + "/controllers");
		baseDir += "/views";
		createFolder(project, monitor, baseDir);
		createFolder(project, monitor, baseDir + "/helpers");
		createFolder(project, monitor, baseDir + "/filters");
		createFolder(project, monitor, baseDir + "/scripts");
		monitor.worked(1);
		if (config != null) {
			Program program;
			try (InputStreamReader reader = new InputStreamReader(config
					.getContents())) {
				program = ASTParser.parse(reader);
			}
			ModuleLocationSearcher moduleLocationSearcher = new ModuleLocationSearcher();
			program.accept(moduleLocationSearcher);
			// A start of -1 means the searcher found no place for the new statement.
			if (updateFrontController
					&& (moduleLocationSearcher.start != -1)) {
				try {
					// The edit is applied only when every dirty editor is saved. Any failure is
					// logged rather than thrown, so the created folders stay either way.
					boolean saved = checkProjectSaved(project);
					if (saved) {
						checkProjectSaved(project);
						TextFileChange tfc = new TextFileChange("name", config); //$NON-NLS-1$
						String changeText = buildCommand(config, name, moduleLocationSearcher);
						// The statement is inserted at start, before the existing dispatcher
						// expression. For module "blog" and dispatcher text "$front", it inserts
						// "$front->addControllerDirectory('../application/blog/controllers',
						// 'blog');" plus a line break.
						InsertEdit edit = new InsertEdit(moduleLocationSearcher.start,
								changeText);
						tfc.setEdit(edit);
						tfc.perform(monitor);
					}
				} catch (Exception e) {
					ZendFrameworkPlugin.log(e);
				}
				monitor.worked(1);
			}
		}
	}

	private static String buildCommand(IFile config, String name, ModuleLocationSearcher moduleLocationSearcher) {
		// The receiver is whatever source text lies between the searcher's start and end offsets.
		String dispatcher = getDispatcher(config, moduleLocationSearcher.start, moduleLocationSearcher.end);
		StringBuffer changeText = new StringBuffer();
		changeText.append(dispatcher).append("->"); //$NON-NLS-1$
		changeText.append("addControllerDirectory('../application/") //$NON-NLS-1$
			.append(name).append("/controllers', '").append(name).append("')"); //$NON-NLS-1$ //$NON-NLS-2$
		changeText.append(";").append(lineDelimiter); //$NON-NLS-1$
		return changeText.toString();
	}

	private static void createFolder(IProject project, IProgressMonitor monitor,
			String path) throws CoreException {
		IFolder folder = project.getFolder(path);
		folder.create(true, true, monitor);
	}

	/**
	 * Returns true only when the save dialog is accepted and SaveFilesHandler then reports zero
	 * dirty editors for the project.
	 */
	static boolean checkProjectSaved(IProject project) {
		SaveFilesHandler.SaveFilesResult result = SaveFilesHandler.handle(project, false, false, new NullProgressMonitor());
		if (!result.isAccepted()) {
			return false;
		}
		List dirtyEditors = SaveFilesHandler.getDirtyEditors(project);
		if (dirtyEditors.size() == 0) {
			return true;
		}
		return false;
	}

	static String getDispatcher(IFile config, int start, int end) {
		// Reads end - start characters after skipping start characters, decoding the file in its
		// workspace charset.
		char[] cbuf = new char[end - start];
		try (InputStreamReader streamReader = new InputStreamReader(
				config.getContents(), config.getCharset())) {
			streamReader.skip(start);
			streamReader.read(cbuf, 0, end - start);
			return new String(cbuf);
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
		} catch (CoreException e) {
			ZendFrameworkPlugin.log(e);
		} catch (IndexOutOfBoundsException e) {
			ZendFrameworkPlugin.log(e);
		}
		// Reached only after an I/O, resource or bounds error has been logged.
		return null;
	}

	private static String getLibraryName(String libName) {
		// Returns the text after the first '#', so "lib#MyZF" gives "MyZF". A name without '#' is
		// returned unchanged.
		int pos = libName.indexOf("#"); //$NON-NLS-1$
		if (pos != -1) {
			return libName.substring(pos + 1);
		}
		return libName;
	}
}
