/*
 * Framework New wizard: it points the inherited new-wizard selection at the framework category,
 * forces Previous and Next buttons, and keeps its settings in a newly created section.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.internal.dialogs.NewWizard;

public class NewZendItemWizard extends NewWizard implements INewWizard {
	
	public static final String FRAMEWORK_CATEGORY = "org.weldevex.php.framework.category"; //$NON-NLS-1$
	
	public NewZendItemWizard() {
		super();	
		setCategoryId(FRAMEWORK_CATEGORY); 
		setForcePreviousAndNextButtons(true);
		setDialogSettings(new DialogSettings("ZendFrameworkWizard")); //$NON-NLS-1$
	}
}
