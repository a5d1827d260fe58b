/*
 * Supplies the RunWizardAction base with a fixed example-project wizard id and the workbench's
 * new-wizard registry.
 */
package org.weldevex.php.framework.internal.ui.actions;

import org.eclipse.php.internal.ui.actions.RunWizardAction;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardRegistry;

public class ZFExampleWizardAction extends RunWizardAction {
	public String getWizardId() {
		return "org.weldevex.php.framework.ui.wizards.ZendFrameworkExampleProjectCreationWizard"; //$NON-NLS-1$
	}

	public IWizardRegistry getWizardRegistry() {
		return PlatformUI.getWorkbench().getNewWizardRegistry();
	}
}
