/*
 * Wizard that creates a Zend controller file. A controller creation page is followed by a template
 * page, and a change of framework version on the first page selects the matching template on the
 * second. The only template variable is the class name, taken from the chosen file name.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.HashMap;
import java.util.Map;

import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ui.wizards.page.ControllerCreationWizardPage;
import org.weldevex.php.framework.ui.wizards.page.ZendFrameworkTemplatesWizardPage;

/**
 * A wizard to create Zend Framework Controller.
 */
public class NewControllerWizard extends NewFormattableWizard {

    public NewControllerWizard() {
        super();
        setWindowTitle(FrameworkMessages.NewControllerWizard_title);
    }

    public void addPages() {
        // The template page is built first, so the field already holds it whenever the creation
        // page's version callback casts and uses it.
        newPhpTemplatesWizardPage = new ZendFrameworkTemplatesWizardPage(
                "New Zend Controller"); //$NON-NLS-1$

        phpFileCreationWizardPage = new ControllerCreationWizardPage(selection) {

            @Override
            protected void zfVersionChanged(int ver) {
                String templateName = null;
                // Version 1 picks template NewControllerWizard_0, and any other version picks
                // NewControllerWizard_1.
                if (ver == 1) {
                    templateName = FrameworkMessages.NewControllerWizard_0;
                } else {
                    templateName = FrameworkMessages.NewControllerWizard_1;
                }
                ((ZendFrameworkTemplatesWizardPage) NewControllerWizard.this.newPhpTemplatesWizardPage)
                        .selectTemplate(templateName);
            }
        };
        // Pages are created in one order but added in the other, so the user still sees the
        // creation page first.
        addPage(phpFileCreationWizardPage);
        addPage(newPhpTemplatesWizardPage);
    }

    @Override
    protected Map<String, String> getVariables() {
        Map<String, String> result = new HashMap<String, String>();

        String fileName = phpFileCreationWizardPage.getFileName();
        // Takes the text before the first dot, e.g. "IndexController.php" gives "IndexController".
        // A file name with no dot makes indexOf return -1, and substring throws.
        String controllerClassName = fileName.substring(0, fileName.indexOf('.')); // controller class name
        result.put("0", controllerClassName); //$NON-NLS-1$
        return result;
    }
}
