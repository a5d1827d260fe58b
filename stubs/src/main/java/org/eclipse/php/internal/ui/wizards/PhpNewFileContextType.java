/*
 * Stand-in for the PHP tooling's new-file template context type (context id php_new_file_context, registered
 * in plugin.xml): the global variables, and any variable the creating wizard set on the context.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateVariable;

public class PhpNewFileContextType extends TemplateContextType {

	public PhpNewFileContextType() {
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Year());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
	}

	public void resolve(TemplateVariable variable, TemplateContext context) {
		String value = context.getVariable(variable.getName());
		if (value != null) {
			variable.setValue(value);
			variable.setResolved(true);
		} else {
			super.resolve(variable, context);
		}
	}
}
