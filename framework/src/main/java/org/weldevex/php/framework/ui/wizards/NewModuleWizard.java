/*
 * Wizard that creates a Zend Framework module through one creation page. On finish it copies the
 * page values into final locals and schedules a user-visible WorkbenchJob on the UI thread. That
 * Job calls ZendFramework.createModule with the module name, controller name, project, progress
 * monitor and the front-controller flag. performFinish returns true at once, so the dialog closes
 * before the module exists, and any failure shows up only as the Job's returned status. The
 * workbench calls init before addPages, so the selection is set by the time the page is built.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.progress.WorkbenchJob;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.ui.wizards.page.ModuleCreationWizardPage;

/**
 * A wizard for Zend Framework modules creation.
 * 
 */
public class NewModuleWizard extends Wizard implements INewWizard {
	/**
	 * Created in addPages; performFinish reads all of its inputs from this page.
	 */
	protected ModuleCreationWizardPage phpFileCreationWizardPage;

	protected IStructuredSelection selection;

	public NewModuleWizard() {
		super();
		setWindowTitle(FrameworkMessages.NewModuleWizard_title);
	}

	public void addPages() {
		phpFileCreationWizardPage = new ModuleCreationWizardPage(selection);
		addPage(phpFileCreationWizardPage);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public boolean performFinish() {
		// Read on the calling thread into final locals so the anonymous Job can capture them after
		// the wizard closes.
		final boolean updateFrontController = phpFileCreationWizardPage.isUpdateFrontController();
		final String moduleName = phpFileCreationWizardPage.getFileName();
		final String controllerName = phpFileCreationWizardPage.getControllerName();
		final IProject project = phpFileCreationWizardPage.getProject();

		// WorkbenchJob runs runInUIThread on the display thread, so module creation shares the UI
		// thread.
		WorkbenchJob reportJob = new WorkbenchJob(
				FrameworkMessages.NewControllerWizard_title) {

			public IStatus runInUIThread(IProgressMonitor monitor) {
				try {
					// Four work units are declared, and the same monitor is passed on to
					// createModule.
					monitor.beginTask(FrameworkMessages.NewControllerWizard_title, 4);
					// A null project returns an error status before anything is created; the
					// finally block still calls done.
					if (project == null) {
						return new Status(
								IStatus.ERROR,
								ZendFrameworkPlugin.PLUGIN_ID,
								FrameworkMessages.NewControllerWizard_err_projectNotFound);
					}

					ZendFramework.createModule(moduleName,
							controllerName, project, monitor, updateFrontController);
					
				} catch (CoreException e) {
					// A CoreException passes its own status through without logging, while any
					// other exception is logged and wrapped in a generic error that points to the
					// log.
					return e.getStatus();
				} catch (Exception e) {
					ZendFrameworkPlugin.log(e);
					return new Status(IStatus.ERROR,
							ZendFrameworkPlugin.PLUGIN_ID,
							FrameworkMessages.NewControllerWizard_err_referToLog, e);
				} finally {
					monitor.done();
				}

				return Status.OK_STATUS;
			}
		};
		// Marked as a user job, so the workbench reports its progress and errors to the user as
		// user-initiated work.
		reportJob.setUser(true);
		reportJob.schedule();

		// The wizard closes even when the Job later fails.
		return true;
	}

}
