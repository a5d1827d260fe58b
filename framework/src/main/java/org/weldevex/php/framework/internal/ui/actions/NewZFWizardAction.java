package org.weldevex.php.framework.internal.ui.actions;

import org.eclipse.php.internal.ui.actions.RunWizardAction;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardRegistry;

/**
 * This class is used to associate a shortcut with running the Zend Framework New Project wizard.
 */
public class NewZFWizardAction extends RunWizardAction {


    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.php.internal.ui.actions.RunWizardAction#getWizardId()
     */
    public String getWizardId() {
	// Must match the id under which the project wizard is registered in the new-wizard registry
	// returned below.
	return "org.weldevex.php.framework.ui.wizards.ZendFrameworkProjectCreationWizard"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.php.internal.ui.actions.RunWizardAction#getWizardRegistry()
     */
    public IWizardRegistry getWizardRegistry() {
	// Looked up among New wizards, so the wizard must be contributed as one.
	return PlatformUI.getWorkbench().getNewWizardRegistry();
    }
}
