/*
 * Action helper page: it fixes the prefix to the action helper class prefix and points the folder
 * search at the helper paths. On top of the base validation it requires Zend Framework 1 through
 * ZFVersionCheck.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.jface.viewers.ISelection;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;

public class ActionHelperCreationWizardPage extends
		AbstractHelperCreationWizardPage {

	private static final String ZEND_CONTROLLER_ACTION_HELPER = "Zend_Controller_Action_Helper"; //$NON-NLS-1$
	
	public ActionHelperCreationWizardPage(ISelection selection) {
		super(selection);
		// Gives prefixText a value from construction on, before createControl fills the prefix
		// field with the same text.
		setPrefixText(ZEND_CONTROLLER_ACTION_HELPER);
		setTitle(FrameworkMessages.NewControllerActionHelperWizard_0); 
		setDescription(FrameworkMessages.NewControllerActionHelperWizard_1); 
	}
	
	@Override
	protected String getDefaultPrefix() {
		return ZEND_CONTROLLER_ACTION_HELPER;
	}
	
	@Override
	protected String getDefaultFolderPath() {
		return FrameworkConstants.HELPER_PATH;
	}
	
	@Override
	protected String getDefaultModulelessFolderPath() {
		return FrameworkConstants.MODULELESS_HELPERS_PATH;
	}
	
	@Override
	protected String getHelpContext() {
		return null;
	}
	
	@Override
	protected void dialogChanged() {
		super.dialogChanged();

		String err = getErrorMessage();
		// The version check runs only when the base validation leaves no error, so it never
		// replaces an earlier message.
		if (err != null) {
			return;
		}

		ZFVersionCheck.assertZFVersion(this, 1, "Action helper can be created only for Zend Framework 1"); //$NON-NLS-1$
	}
}
