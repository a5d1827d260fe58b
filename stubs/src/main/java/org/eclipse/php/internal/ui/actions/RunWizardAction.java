/*
 * Stand-in for the PHP tooling's (PDT) RunWizardAction (not served by any registry): opens the wizard that
 * the subclass names, found by id in the subclass's wizard registry, on the current selection.
 */
package org.eclipse.php.internal.ui.actions;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.eclipse.ui.wizards.IWizardRegistry;

public abstract class RunWizardAction extends Action implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow fWindow;

	public abstract String getWizardId();

	public abstract IWizardRegistry getWizardRegistry();

	public void run() {
		IWorkbenchWindow window = fWindow != null ? fWindow : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWizardDescriptor descriptor = getWizardRegistry().findWizard(getWizardId());
		if (descriptor == null) {
			throw new IllegalStateException("No wizard registered as " + getWizardId()); //$NON-NLS-1$
		}
		try {
			IWorkbenchWizard wizard = descriptor.createWizard();
			ISelection selection = window.getSelectionService().getSelection();
			wizard.init(PlatformUI.getWorkbench(), selection instanceof IStructuredSelection
					? (IStructuredSelection) selection : StructuredSelection.EMPTY);
			new WizardDialog(window.getShell(), wizard).open();
		} catch (CoreException e) {
			ErrorDialog.openError(window.getShell(), descriptor.getLabel(), null, e.getStatus());
		}
	}

	public void run(IAction action) {
		run();
	}

	public void init(IWorkbenchWindow window) {
		fWindow = window;
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}
}
