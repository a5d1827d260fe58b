/*
 * Base for helper wizards: it sets the window title from the subclass during construction and
 * fills template variables 0, 1 and 2 from the creation page.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.HashMap;
import java.util.Map;

import org.weldevex.php.framework.ui.wizards.page.AbstractHelperCreationWizardPage;

public abstract class AbstractNewHelperWizard extends NewFormattableWizard {
	
	public AbstractNewHelperWizard() {
		// Called while the superclass constructor runs, so a subclass's getWizardTitle must not
		// rely on its own instance fields.
		setWindowTitle(getWizardTitle());
	}
	
	protected abstract String getWizardTitle();

	@Override
	protected Map<String, String> getVariables() {
		Map<String, String> result = new HashMap<String, String>();
		// Requires the creation page to be an AbstractHelperCreationWizardPage, or the cast fails.
		AbstractHelperCreationWizardPage page = (AbstractHelperCreationWizardPage) phpFileCreationWizardPage;
		String prefix = page.getPrefixText();
		String name = page.getNameText();
		result.put("0", prefix); //$NON-NLS-1$
		result.put("1", name); //$NON-NLS-1$
		result.put("2", getHelperFunctionName(name)); //$NON-NLS-1$
		return result;
	}
	
	/**
	 * Lowercases only the first character, e.g. "FormatDate" becomes "formatDate". An empty name
	 * throws at the substring call.
	 */
	private String getHelperFunctionName(String name) {
		String right = name.substring(1);
		String left = name.substring(0, 1).toLowerCase();
		return left + right;
	}

}
