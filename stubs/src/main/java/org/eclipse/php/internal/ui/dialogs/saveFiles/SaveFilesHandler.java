/*
 * Stand-in for the PHP tooling's (PDT) SaveFilesHandler (not served by any registry): finds the dirty
 * editors of a project's files and saves them, after asking unless forced.
 */
package org.eclipse.php.internal.ui.dialogs.saveFiles;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SaveFilesHandler {

	public static class SaveFilesResult {
		private boolean accepted;

		public boolean isAccepted() {
			return accepted;
		}
	}

	/** The open editors, dirty, whose input is a file of the project (call in the UI thread). */
	public static List<IEditorPart> getDirtyEditors(IProject project) {
		List<IEditorPart> result = new ArrayList<IEditorPart>();
		for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IEditorPart editor : page.getDirtyEditors()) {
					IFile file = editor.getEditorInput().getAdapter(IFile.class);
					if (file != null && file.getProject().equals(project)) {
						result.add(editor);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Saves the project's dirty editors, asking first unless forceSave; accepted unless the user
	 * declined. promptAutoSave is not offered here.
	 */
	public static SaveFilesResult handle(IProject project, boolean forceSave, boolean promptAutoSave,
			IProgressMonitor monitor) {
		SaveFilesResult result = new SaveFilesResult();
		Display.getDefault().syncExec(() -> {
			List<IEditorPart> dirty = getDirtyEditors(project);
			result.accepted = dirty.isEmpty() || forceSave || MessageDialog.openQuestion(
					Display.getDefault().getActiveShell(), "Save Resources", //$NON-NLS-1$
					dirty.size() + " file(s) of " + project.getName() + " have unsaved changes. Save them now?"); //$NON-NLS-1$ //$NON-NLS-2$
			if (result.accepted) {
				for (IEditorPart editor : dirty) {
					editor.doSave(monitor);
				}
			}
		});
		return result;
	}
}
