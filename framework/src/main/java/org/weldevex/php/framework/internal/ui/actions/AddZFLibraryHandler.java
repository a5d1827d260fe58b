/*
 * Runs the Add Zend Framework Library command. After the location dialog is confirmed, add runs
 * under a modal progress dialog: it either downloads and unpacks the chosen release into
 * ~/.ZendStudio, or takes the chosen location. It then registers the library folder as a user
 * library, named after that folder and versioned from its files. A failure is logged and shown in
 * an error dialog.
 */
package org.weldevex.php.framework.internal.ui.actions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.environment.EnvironmentManager;
import org.eclipse.dltk.core.environment.EnvironmentPathUtils;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.ui.BrowseZFLocationDialog;
import org.weldevex.php.framework.ui.Messages;

/**
 * "Add Zend Framework Library...": registers the folder chosen in BrowseZFLocationDialog, or the release it
 * downloads and unpacks into ~/.ZendStudio, as a user library named after the library's folder.
 */
public class AddZFLibraryHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		final BrowseZFLocationDialog dialog = new BrowseZFLocationDialog(shell);
		if (dialog.open() != Window.OK) {
			return null;
		}
		try {
			// The work is forked off the UI thread but cannot be cancelled. An IOException is
			// wrapped so the runnable can throw it, then unwrapped below.
			new ProgressMonitorDialog(shell).run(true, false, monitor -> {
				try {
					add(dialog, monitor);
				} catch (IOException e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException e) {
			ZendFrameworkPlugin.log(e.getCause());
			// The dialog shows the cause's toString, which includes its class name and message.
			MessageDialog.openError(shell, Messages.BrowseZFLocationDialog_2, e.getCause().toString());
		} catch (InterruptedException e) {
			// not cancelable
		}
		return null;
	}

	private static void add(BrowseZFLocationDialog dialog, IProgressMonitor monitor) throws IOException {
		File lib = new File(dialog.getLocation());
		if (dialog.isDownloading()) {
			// mkdirs is a no-op when the folder already exists; the archive is expected to unpack
			// into ZendFramework-<version>/library inside it.
			File dir = new File(System.getProperty("user.home"), ".ZendStudio"); //$NON-NLS-1$ //$NON-NLS-2$
			dir.mkdirs();
			ZendProjectUtils.unzip(dir.getPath(), ZendProjectUtils.downloadZF(dialog.getVersion(), monitor), monitor);
			lib = new File(dir, "ZendFramework-" + dialog.getVersion() + "/library"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (!lib.isDirectory()) {
			// When the chosen path is a file rather than a folder, its parent folder is used
			// instead.
			lib = lib.getParentFile(); // the chosen folder holds Zend/ itself
		}
		// A folder named library takes its parent's name: /opt/ZendFramework-1.12.3/library gives
		// "ZendFramework-1.12.3", while /opt/zf gives "zf".
		String name = (lib.getName().equals("library") ? lib.getParentFile() : lib).getName(); //$NON-NLS-1$
		// The folder becomes one library entry with no access rules, no extra attributes,
		// everything included and nothing excluded, addressed through the local environment.
		IBuildpathEntry entry = DLTKCore.newLibraryEntry(
				EnvironmentPathUtils.getFullPath(EnvironmentManager.getLocalEnvironment(), new Path(lib.getPath())),
				BuildpathEntry.NO_ACCESS_RULES, BuildpathEntry.NO_EXTRA_ATTRIBUTES, BuildpathEntry.INCLUDE_ALL,
				BuildpathEntry.EXCLUDE_NONE, false, true);
		// The version is read from the library folder itself, and the library is stored under the
		// derived name with this single entry.
		ZendProjectUtils.updateUserLibrary(name, ZendProjectUtils.getFrameworkVersion(lib.getPath()),
				new IBuildpathEntry[] { entry });
	}
}
