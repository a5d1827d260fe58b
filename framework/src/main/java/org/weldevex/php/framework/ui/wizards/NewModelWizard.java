/*
 * Wizard that creates a Zend table model file from a template. Variable 0 is the class name taken
 * from the file name, and variable 1 is a lowercased table name made by cutting the class name at
 * its last inner capital letter.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.HashMap;
import java.util.Map;

import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ui.wizards.page.ModelCreationWizardPage;
import org.weldevex.php.framework.ui.wizards.page.ZendFrameworkTemplatesWizardPage;

/**
 * A wizard for Zend Framework models creation.
 * 
 */
public class NewModelWizard extends NewFormattableWizard {

	public NewModelWizard() {
		setWindowTitle(FrameworkMessages.NewModelWizard_0);
	}

	public void addPages() {
		phpFileCreationWizardPage = new ModelCreationWizardPage(selection);
		addPage(phpFileCreationWizardPage);

		newPhpTemplatesWizardPage = new ZendFrameworkTemplatesWizardPage(
				"New Zend Table"); //$NON-NLS-1$
		addPage(newPhpTemplatesWizardPage);
	}

	@Override
	protected Map<String, String> getVariables() {
		Map<String, String> result = new HashMap<String, String>();

		String fileName = phpFileCreationWizardPage.getFileName();
		// Everything before the first dot of the file name; a name without a dot makes substring
		// throw.
		String modelClassName = fileName.substring(0, fileName.indexOf('.'));
		result.put("0", modelClassName); //$NON-NLS-1$

		String tableName = findTableName(modelClassName);
		result.put("1", tableName.toLowerCase()); //$NON-NLS-1$

		return result;
	}

	/**
	 * Scans backward from the last character down to index 1 for an ASCII capital (65 to 90 is 'A'
	 * to 'Z') and cuts there. "UsersTable" has its capital T at index 5 and gives "Users". "Users"
	 * has no capital after index 0, so it comes back whole.
	 */
	private String findTableName(String modelClassName) {
		char[] chars = modelClassName.toCharArray();
		char ch;
		int last = chars.length;

		for (int i = last - 1; i > 0; i--) {
			ch = chars[i];
			if (ch >= 65 && ch <= 90) {
				last = i;
				break;
			}
		}

		return modelClassName.substring(0, last);
	}
}
