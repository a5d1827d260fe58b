/*
 * Template page for new PHP files that offers templates of the php_new_file_context type and
 * preselects a given template name with the use-template option switched on.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.php.internal.ui.wizards.NewPhpTemplatesWizardPage;

/**
 * Custom <code>NewPhpTemplatesWizardPage</code> that preselects a given
 * template.
 * 
 * Context Type: php_new_file_context
 */
public class ZendFrameworkTemplatesWizardPage extends
		NewPhpTemplatesWizardPage {

	private String templateName;

	public ZendFrameworkTemplatesWizardPage(String templateName) {
		this.templateName = templateName;
	}

	@Override
	protected String getTemplateContextTypeId() {
		return "php_new_file_context"; //$NON-NLS-1$
	}

	@Override
	protected void loadLastSavedPreferences() {
		// Replaces the stored last choice with the name given at construction, so that template is
		// the one selected.
		fLastSelectedTemplateName = templateName;
		fUseTemplateButton.setSelection(true);
		enableTemplates();
	}

	public void selectTemplate(String templateName) {
		this.templateName = templateName;
		fLastSelectedTemplateName = this.templateName;
		// The button is touched only once the controls exist; before that only the name is stored.
		if (fUseTemplateButton != null) {
			fUseTemplateButton.setSelection(true);
		}
	}

}
