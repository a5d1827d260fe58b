package org.weldevex.php.framework.ui.wizards;

import java.util.Map;

import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizard;

/**
 * Base of the item wizards. Finish creates the file named on the creation page in the folder it
 * picks, from the template the templates page selects, with the template's ${0}, ${1}, ...
 * variables filled from getVariables(); the templates are written in the framework's code style.
 */
public abstract class NewFormattableWizard extends PHPFileCreationWizard {

	/**
	 * Values of the template variables, keyed by their names ("0", "1", ...).
	 */
	@Override
	protected abstract Map<String, String> getVariables();
}
