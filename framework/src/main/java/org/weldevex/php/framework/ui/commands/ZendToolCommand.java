/*
 * Runs the zf command-line tool for one console line. doExecute first calls the validCommand hook.
 * It then writes a throwaway shell or batch script into the directory given by getBasePath; the
 * script sets PATH and calls zf.sh or zf.bat with the rest of the line. The script runs as a child
 * process: standard output goes to the console line by line, and standard error is collected.
 * Afterwards a background job refreshes source folders, and a nonzero exit code becomes an error
 * status.
 */
package org.weldevex.php.framework.ui.commands;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IProjectFragment;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.php.internal.debug.core.launching.PHPLaunchUtilities;
import org.eclipse.php.internal.debug.core.preferences.PHPexeItem;
import org.eclipse.php.internal.debug.core.preferences.PHPexes;
import org.osgi.framework.Bundle;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.internal.model.FileUtils;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;

public class ZendToolCommand extends Command {

	/**
	 * Relative path of the bundled zf scripts, used both inside the resource bundle and under that
	 * bundle's state location.
	 */
	public static final String ZF_BINARY_PATH = "resources/ZendFramework-1/bin"; //$NON-NLS-1$
	public static final String ZF = "zf"; //$NON-NLS-1$

	public ZendToolCommand(String[] arguments) {
		super(arguments);
	}

	protected String constructCommandInvocationString(Session session, IProgressMonitor pm) {
		return new StringBuilder("executing ").append(getCommandLine()).toString();
	}

	/**
	 * Chooses the zf folder from the library preference. An empty value, no value, or the built-in
	 * container constant selects the copy in the resource bundle's state location, extracted first
	 * when forceInitialize is true. Any other value is resolved by ZendProjectUtils.
	 */
	private static IPath getZendToolPath(boolean forceInitialize) throws IOException {
		IPath workingLibPath = null;
		String value = ZendFrameworkPlugin.getDefault().getPreferenceStore().getString(FrameworkConstants.PREF_ZEND_FRAMEWORK_LIB);
		if (ZendFrameworkContainerInitializer.ZEND_FRAMEWORK_LIBRARY.equals(value) || "".equals(value) || value == null) { //$NON-NLS-1$
			Bundle bundle = Platform.getBundle("org.weldevex.php.framework.resource"); //$NON-NLS-1$
			workingLibPath = Platform.getStateLocation(bundle).append(ZF_BINARY_PATH);
			if (forceInitialize) {
				initializeZendTool(workingLibPath);
			}
		} else {
			workingLibPath = ZendProjectUtils.getZFBinaryPath(value);
		}
		return workingLibPath;
	}

	private static void initializeZendTool(IPath workingLibPath)
			throws IOException {
		File dir = workingLibPath.toFile();
		Bundle bundle = Platform.getBundle("org.weldevex.php.framework.resource"); //$NON-NLS-1$
		// An extracted folder newer than the installed bundle is reused; otherwise the files are
		// copied again, so an updated bundle triggers a fresh extraction.
		if (dir.exists() && dir.lastModified() > bundle.getLastModified()) {
			return;
		}
		Enumeration entries = Platform.getBundle(
				"org.weldevex.php.framework.resource") //$NON-NLS-1$
				.findEntries(ZF_BINARY_PATH, "*", true); //$NON-NLS-1$
		// A missing bin folder in the bundle is only logged; the method still goes on to the mkdir
		// and extraction below.
		if (entries == null || !entries.hasMoreElements()) {
			ZendFrameworkPlugin
					.log(new RuntimeException(
							"ZendFramework files not found in org.weldevex.php.framework.resource/resources/ZendFramework-1/bin")); //$NON-NLS-1$
		}
		String initZFPath = ZF_BINARY_PATH;
		FileUtils.mkdir(workingLibPath, true);
		FileUtils.extractToPath(entries, initZFPath, workingLibPath,
				null);
	}

	@Override
	protected IStatus doExecute(Session session, IProgressMonitor pm) {
		// Subclass hook; a non-OK result returns before any script is written or any process is
		// started.
		IStatus status = validCommand(session, pm);
		if (!status.isOK())
			return status;

		boolean isWin = Platform.getOS().equals(Platform.OS_WIN32);

		// Random hidden name such as ".4213.sh", placed in the base directory so the process runs
		// there.
		String scriptName = getExecutionShellScript(isWin);
		URI context = session.getContext();
		File dir = getBasePath(context);

		File file = new File(dir, scriptName);
		Process process = null;
		try {
			IPath path = null;
			// A third argument, when present, is taken as the zf folder, and the preference lookup
			// and extraction are skipped.
			if (arguments.length > 2) {
				path = new Path(arguments[2]);
			}

			if (path == null)
				path = getZendToolPath(true);

			if (path == null)
				return new Status(IStatus.ERROR, ZendFrameworkPlugin.PLUGIN_ID,
						"Cannot found Zend Framework executable");

			String dirname = path.toOSString();

			file.createNewFile();
			PrintStream ps = new PrintStream(file);

			String commandLine = getCommandLine();

			// On Unix, zf.sh is made executable and the script gets a shebang. On both platforms
			// alias swaps the leading "zf" for the quoted script, so "zf show version" with folder
			// /opt/zf/bin becomes "\"/opt/zf/bin/zf.sh\" show version".
			if (!isWin) {
				File zf = new File(new StringBuilder(dirname).append("/zf.sh").toString()); //$NON-NLS-1$
				PHPexes.changePermissions(zf);
				ps.println("#!/bin/sh"); //$NON-NLS-1$
				commandLine = alias(commandLine, new StringBuilder("\"").append(dirname) //$NON-NLS-1$
						.append("/zf.sh\"").toString()); //$NON-NLS-1$
			} else {
				commandLine = alias(commandLine, new StringBuilder("\"").append(dirname).append("/zf.bat\"") //$NON-NLS-1$ //$NON-NLS-2$
						.toString());
			}
			// The generated script is launched directly, so it also needs execute permission.
			PHPexes.changePermissions(file);
			ProcessBuilder pb = new ProcessBuilder();
			List<String> command = new ArrayList<String>();
			command.add(file.getAbsolutePath());
			pb.command(command);
			pb.directory(dir);

			StringBuffer sb = new StringBuffer();

			// sb builds the PATH value. Each default PHP executable that is a real file adds its
			// quoted parent folder, and parentDir ends up as the last such folder.
			PHPexeItem[] allItems = PHPexes.getInstance().getAllItems();

			File parentDir = null;
			for (PHPexeItem phPexeItem : allItems) {
				if (phPexeItem.isDefault()) {
					File executable = phPexeItem.getExecutable();
					if (executable != null && executable.exists()
							&& executable.isFile()) {
						String parent = executable.getParent();
						parentDir = new File(parent);
						sb.append(File.pathSeparator).append('"').append(
								parent).append('"');
					}
				}
			}

			// When a library search path variable can be derived from the PHP folder, it is added
			// to the child environment and also exported in the Unix script.
			String librarySearchPathEnv = null;
			if (parentDir != null 
					&& parentDir.isDirectory() 
					&& parentDir.canRead()) {
				librarySearchPathEnv = PHPLaunchUtilities.getLibrarySearchPathEnv(
						parentDir,
						true);
			}

			Map<String, String> libraryPathMap = null;
			if (librarySearchPathEnv != null) {
				libraryPathMap = PHPLaunchUtilities
						.asAttributesMap(new String[] { librarySearchPathEnv });
			}

			// The inherited PATH follows the PHP folder: with PHP in /usr/local/bin and PATH set
			// to "/usr/bin", the Unix script exports ":\"/usr/local/bin\":/usr/bin".
			String getenv = System.getenv("PATH"); //$NON-NLS-1$
			if (getenv != null) {
				if (isWin) {
					sb.append(';'); 
				} else {
					sb.append(':');
				}
				sb.append(getenv);
			}
			Map<String, String> environment = pb.environment();

			if (libraryPathMap != null && !libraryPathMap.isEmpty()) {
				environment.putAll(libraryPathMap);
			}

			// Only Windows appends the zf folder to PATH, because the Unix command line already
			// names zf.sh by its full path.
			if (isWin) {
				sb.append(File.pathSeparator).append('"').append(dirname).append('"');
				ps.println(new StringBuilder("set PATH=").append(sb.toString()).toString()); //$NON-NLS-1$
			} else {
				ps.println(new StringBuilder("export PATH=").append(sb.toString()).toString()); //$NON-NLS-1$
				ps.println(new StringBuilder("export ").append(librarySearchPathEnv).toString()); //$NON-NLS-1$
			}
			ps.println(commandLine);
			// Closing flushes the buffered script text to the file before the process is started.
			ps.close();

			process = pb.start();
			// Standard error is drained alongside, so a full error pipe cannot stall the run.
			FutureTask<byte[]> errorOutput = new FutureTask<byte[]>(process.getErrorStream()::readAllBytes);
			new Thread(errorOutput).start();

			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Standard output is read to its end before the collected standard error is read. Each
			// line is echoed and sent to the console.
			while ((line = br.readLine()) != null) {
				// Each output line is echoed to standard output and sent to the console as an OK
				// message.
				System.out.println(line);
				notifyConsoleOnMessage(session, Status.OK_STATUS, line);
			}

			is = new ByteArrayInputStream(errorOutput.get());
			// errorOutput.get() blocks until the error stream ends. The collected bytes are then
			// read back as lines, and each line is echoed, shown as a console error and kept for
			// the exit status.
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			StringBuilder errorBuilder = new StringBuilder();
			while ((line = br.readLine()) != null) {
				System.out.println(line);
				errorBuilder.append(line).append(System.getProperty("line.separator")); //$NON-NLS-1$
				notifyConsoleOnError(session, ZendFrameworkPlugin.createError(line), line);
			}

			// The script is deleted before waiting for exit; finally also registers deleteOnExit
			// in case this delete does not happen.
			file.delete();
			// The refresh runs as a scheduled job, so it may still be running when this method
			// returns.
			refreshContext(pm, context);
			// Both output streams have already ended here, and join waits for the process itself.
			// A nonzero code replaces the OK status with one carrying the code and all
			// standard-error text.
			int exitCode = process.onExit().join().exitValue();
			if (exitCode != 0) {
				String error = errorBuilder.toString();
				status = ZendFrameworkPlugin.createError(exitCode, error);
			}
		} catch (IOException e) {
			// I/O, refresh, interrupt and stderr-reader failures each become an error status with
			// the exception message, which is also shown on the console.
			status = ZendFrameworkPlugin.createError(e.getMessage());
			notifyConsoleOnError(session, status, e.getMessage());
		} catch (CoreException e) {
			status = ZendFrameworkPlugin.createError(e.getMessage());
			notifyConsoleOnError(session, status, e.getMessage());
		} catch (InterruptedException | ExecutionException e) {
			status = ZendFrameworkPlugin.createError(e.getMessage());
			notifyConsoleOnError(session, status, e.getMessage());
		} finally {
			if (file != null)
				file.deleteOnExit();
			// The process streams are closed whether or not the run succeeded, releasing their
			// pipe handles.
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getErrorStream().close();
					process.getOutputStream().close();
				} catch (IOException e) {
					// nothing more to release
				}
			}
		}

		return status;
	}

	/**
	 * Expects commandLine to begin with "zf", checked only when assertions are enabled, and drops
	 * those two characters.
	 */
	protected String alias(String commandLine, String prefix) {
		assert (commandLine.charAt(0) == 'z' && commandLine.charAt(1) == 'f');
		return new StringBuilder(prefix).append(commandLine.substring(2))
				.toString();
	}

	/**
	 * By default the context itself is the base directory; the File(URI) constructor needs an
	 * absolute file-scheme URI.
	 */
	protected File getBasePath(URI context) {
		return new File(context);
	}

	protected IStatus validCommand(Session session, IProgressMonitor pm) {
		return Status.OK_STATUS;
	}

	/**
	 * The context argument is not used. The job refreshes, to full depth, every source fragment of
	 * every open script project in the workspace, and it logs model and resource errors instead of
	 * failing.
	 */
	protected void refreshContext(IProgressMonitor pm, URI context) throws CoreException {
		Job job = new Job(""){ //$NON-NLS-1$
 
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					IProject[] projects = root.getProjects();
					for (IProject project : projects) {
						IScriptProject scriptProject = DLTKCore.create(project);
						if (scriptProject == null || !scriptProject.isOpen())
							continue;
						IProjectFragment[] projectFragments = scriptProject.getProjectFragments();
						for (IProjectFragment projectFragment : projectFragments) {
							if (projectFragment.getKind() == IProjectFragment.K_SOURCE) {
								IResource resource = projectFragment.getResource();
								if (resource != null)
									resource.refreshLocal(IResource.DEPTH_INFINITE, monitor);
							}
						}
					}
				} catch (ModelException e) {
					ZendFrameworkPlugin.log(e);
				} catch (CoreException e) {
					ZendFrameworkPlugin.log(e);
				}
				return Status.OK_STATUS;
			}
		
		};
		// Ties the job's progress reporting to the caller's monitor with zero work units.
		job.setProgressGroup(pm, 0);
		job.schedule();
	}

	protected String getCommandLine() {
		return getArguments()[0];
	}

	/**
	 * Math.round over 0..99999 gives names from ".0.sh" to ".99999.sh", or ".bat" on Windows.
	 */
	protected String getExecutionShellScript(boolean isWin) {
		return NLS.bind(isWin ? ".{0}.bat" : ".{0}.sh", Math.round(Math.random() * 99999.0)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected boolean isFlag(String[] arguments, String zfFlag) {
		for (String argument : arguments) {
			if (argument.startsWith(zfFlag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the text after the flag in the first argument that starts with zfFlag, so "-gcfoo"
	 * with "-gc" yields "foo"; returns null when no argument matches.
	 */
	protected String getFlag(String[] arguments, String zfFlag) {
		for (String argument : arguments) {
			if (argument.startsWith(zfFlag)) {
				return argument.substring(zfFlag.length());
			}
		}
		return null;
	}

}
