/*
 * Stand-in for the PHP tooling's (PDT) PHPFileCreationWizard (not served by any registry): creates the file
 * named on the first page, its text being the template chosen on the templates page with the variables
 * of getVariables(), and opens it in an editor.
 */
package org.eclipse.php.internal.ui.wizards;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class PHPFileCreationWizard extends Wizard implements INewWizard {

	protected PHPFileCreationWizardPage phpFileCreationWizardPage;
	protected NewPhpTemplatesWizardPage newPhpTemplatesWizardPage;
	protected IStructuredSelection selection;

	public PHPFileCreationWizard() {
		setNeedsProgressMonitor(true);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public void addPages() {
		phpFileCreationWizardPage = new PHPFileCreationWizardPage(selection);
		addPage(phpFileCreationWizardPage);
		newPhpTemplatesWizardPage = new NewPhpTemplatesWizardPage();
		addPage(newPhpTemplatesWizardPage);
	}

	/** Values of the template's ${name} variables. */
	protected Map<String, String> getVariables() {
		return new HashMap<String, String>();
	}

	public boolean performFinish() {
		IContainer container = phpFileCreationWizardPage.getContainer(phpFileCreationWizardPage.getContainerName());
		IFile file = container.getFile(new Path(phpFileCreationWizardPage.getFileName()));
		try {
			String contents = newPhpTemplatesWizardPage.compileTemplate(getVariables());
			byte[] bytes = contents.getBytes(container.getDefaultCharset());
			getContainer().run(true, false, monitor -> {
				try {
					file.create(new ByteArrayInputStream(bytes), true, monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InterruptedException e) {
			return false;
		} catch (Exception e) {
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			ErrorDialog.openError(getShell(), getWindowTitle(), null, t instanceof CoreException
					? ((CoreException) t).getStatus() : Status.error(String.valueOf(t.getMessage()), t));
			return false;
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		try {
			if (page != null) {
				IDE.openEditor(page, file);
			}
		} catch (PartInitException e) {
			Platform.getLog(getClass()).log(e.getStatus());
		}
		return true;
	}
}
