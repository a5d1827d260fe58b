/*
 * Stand-in for the PHP tooling's new-file template context type (context id php_new_file_context, registered
 * in plugin.xml): the global variables; any other variable takes the value the creating wizard set on the context.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class PhpNewFileContextType extends TemplateContextType {

	public PhpNewFileContextType() {
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Year());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
	}
}
