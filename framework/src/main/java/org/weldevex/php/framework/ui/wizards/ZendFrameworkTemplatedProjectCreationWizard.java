/*
 * Extends the basic project wizard so that finishing it also unpacks a zip archive from inside the
 * plugin bundle into the new project. performFinish first runs the base finish.
 * createDefaultProjectStructure then resolves the archive path set by subclasses against the
 * bundle, imports the archive's entries into the project root through an ImportOperation, and sets
 * the project's PHP version. Finally, subclasses adjust include paths in updateBuildIncludePaths.
 * Existing files prompt a Yes/No/Yes to All/Cancel dialog on the display thread.
 */
package org.weldevex.php.framework.ui.wizards;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.php.internal.core.PHPToolkitUtil;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;
import org.eclipse.ui.wizards.datatransfer.ZipFileStructureProvider;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;

public abstract class ZendFrameworkTemplatedProjectCreationWizard extends
		ZendFrameworkBasicProjectCreationWizard {

	/**
	 * Bundle-relative path of the archive; null or empty means performFinish imports nothing.
	 */
	private String projectStructureArchive;


	protected String getProjectStructureArchive() {
		return projectStructureArchive;
	}

	protected void setProjectStructureArchive(String projectStructureArchive) {
		this.projectStructureArchive = projectStructureArchive;
	}

	public boolean performCancel() {
		return true;
	}

	/**
	 * Returns quietly when the path is null, empty or not found in the bundle. It needs fLastPage
	 * to hold an already created script project, so it runs after the base finish.
	 * InvocationTargetException and InterruptedException from the import are logged, not thrown.
	 */
	public void createDefaultProjectStructure(IProgressMonitor monitor,
			String projectStructureArchive) throws CoreException, IOException {
		try {
			if ( projectStructureArchive == null || projectStructureArchive.length() <= 0)
				return;
			URL url = FileLocator.find(ZendFrameworkPlugin.getDefault().getBundle(), new Path(
					projectStructureArchive), null);
			if (url != null) {
				// A file: URL (extracted from a jar bundle) whose file part ZipFile can open by path.
				url = FileLocator.toFileURL(url);
				IProject project = fLastPage.getScriptProject().getProject();
				try (ZipFile zipFile= new ZipFile(url.getFile())) {
					importFilesFromZip(zipFile, project.getFullPath(),
							null);
				}
				PHPToolkitUtil.setProjectVersion(project);
			}
		} catch (InvocationTargetException e) {
			ZendFrameworkPlugin.log(e);
		} catch (InterruptedException e) {
			ZendFrameworkPlugin.log(e);
		}
	}

	private void importFilesFromZip(ZipFile srcZipFile, IPath destPath,
			IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		ZipFileStructureProvider structureProvider = new ZipFileStructureProvider(
				srcZipFile);
		// The archive's top-level entries are passed, so that existing ones get the overwrite query.
		ImportOperation op = new ImportOperation(destPath,
				structureProvider.getRoot(), structureProvider,
				new ImportOverwriteQuery(), structureProvider.getChildren(structureProvider.getRoot()));
		op.run(monitor);
	}

	/*
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {
		// The base finish runs first so the project exists before files go into it. Its result is
		// returned even when the import or the include-path update fails.
		boolean res = super.performFinish();
		try {
			createDefaultProjectStructure(new NullProgressMonitor(),
					projectStructureArchive);
			// Skipped when the import throws CoreException or IOException, because control jumps
			// to the catch blocks.
			updateBuildIncludePaths();
		} catch (CoreException e) {
			ZendFrameworkPlugin.log(e);
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
		}
		return res;
	}
	
	protected abstract void updateBuildIncludePaths();

	/**
	 * 
	 * Class for querying the user if files can be replaced during import.
	 * 
	 * 
	 */
	private class ImportOverwriteQuery implements IOverwriteQuery {

		/**
		 * Opens the dialog synchronously on the display thread and returns the pressed button's
		 * index. The one-element array lets the Runnable hand the value back, and its initial 1
		 * maps to NO if it is never set.
		 */
		private int openDialog(final String file) {
			final int[] result = { 1 };
			getShell().getDisplay().syncExec(new Runnable() {
				public void run() {
					String title = FrameworkMessages.ZFExampleProjectCreationWizard_6;
					String msg = NLS.bind(FrameworkMessages.ZFExampleProjectCreationWizard_7, file);

					String[] options = { IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL,
							IDialogConstants.YES_TO_ALL_LABEL,
							IDialogConstants.CANCEL_LABEL };
					MessageDialog dialog = new MessageDialog(getShell(), title,
							null, msg, MessageDialog.QUESTION, options, 0);
					result[0] = dialog.open();
				}
			});
			return result[0];
		}

		/*
		 * @see org.eclipse.ui.dialogs.IOverwriteQuery#queryOverwrite
		 */
		public String queryOverwrite(String file) {
			String[] returnCodes = { YES, NO, ALL, CANCEL };
			int returnVal = openDialog(file);
			// Button order matches returnCodes; for example, pressing Yes to All gives 2, which
			// maps to ALL. A negative result, as when the dialog is closed without a button,
			// becomes CANCEL.
			return returnVal < 0 ? CANCEL : returnCodes[returnVal];
		}
	}
}
