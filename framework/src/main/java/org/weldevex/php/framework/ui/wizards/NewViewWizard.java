/*
 * Wizard for creating a PHP view file. init stores the selection, and addPages hands it to a
 * ViewCreationWizardPage followed by the inherited PHP template page. openWizard runs init before
 * opening the dialog, so the selection is in place when the pages are built.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.php.internal.ui.wizards.NewPhpTemplatesWizardPage;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.wizards.page.ViewCreationWizardPage;

public class NewViewWizard extends PHPFileCreationWizard {

	private IStructuredSelection selection;

	public NewViewWizard() {
		super();
		setDialogSettings(ZendFrameworkPlugin.getDefault().getDialogSettings());
		setWindowTitle(FrameworkMessages.NewViewWizard_0);
	}

	@Override
	public void addPages() {
		phpFileCreationWizardPage = new ViewCreationWizardPage(selection);
		addPage(phpFileCreationWizardPage);
		// new template page
		newPhpTemplatesWizardPage = new NewPhpTemplatesWizardPage();
		addPage(newPhpTemplatesWizardPage);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * init is called first because WizardDialog builds the pages through addPages, which reads the
	 * stored selection. open returns once the dialog closes.
	 */
	public static void openWizard(NewViewWizard wizard, Shell shell,
			IStructuredSelection selection) {
		wizard.init(PlatformUI.getWorkbench(), selection);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.open();
	}

}
