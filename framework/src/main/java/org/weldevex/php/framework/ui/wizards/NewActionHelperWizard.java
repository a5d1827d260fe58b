/*
 * Action-helper variant of the helper wizard. It shows the action-helper creation page followed by
 * a template page, and it adds variable 3, the Zend action-helper base class name, to the
 * inherited variables 0 to 2.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.Map;

import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ui.wizards.page.ActionHelperCreationWizardPage;
import org.weldevex.php.framework.ui.wizards.page.ZendFrameworkTemplatesWizardPage;

public class NewActionHelperWizard extends AbstractNewHelperWizard {
	
	private static final String SUPER_CLASS = "Zend_Controller_Action_Helper_Abstract"; //$NON-NLS-1$

	public NewActionHelperWizard() {
		super();
	}
	
	/**
	 * The field is assigned before addPage because the inherited getVariables reads
	 * phpFileCreationWizardPage. The page order puts file details first and the template choice
	 * second.
	 */
	public void addPages() {
		phpFileCreationWizardPage = new ActionHelperCreationWizardPage(selection);
        addPage(phpFileCreationWizardPage);

        newPhpTemplatesWizardPage = new ZendFrameworkTemplatesWizardPage(
                "New Zend Action Helper"); //$NON-NLS-1$
        addPage(newPhpTemplatesWizardPage);
	}

	@Override
	protected Map<String, String> getVariables() {
		Map<String, String> result = super.getVariables();
		// Added after super fills keys 0 to 2, so templates can refer to the parent class as the
		// fourth variable.
		result.put("3", SUPER_CLASS); //$NON-NLS-1$
		return result;
	}

	@Override
	protected String getWizardTitle() {
		return FrameworkMessages.NewControllerActionHelperWizard_0;
	}
	
}
