/*
 * Wizard that creates a Zend view helper file and, for Zend Framework 2 helpers inside a module,
 * also registers the helper with that module. A change of framework version on the creation page
 * selects the matching template on the template page. Template variables 0 to 2 are the namespace
 * prefix, the helper name and that name with a lowercase first letter. performFinish first lets
 * the base class create the file. Only then does it work out the project and module from the
 * container path and call ZendFramework2.registerViewer with the helper's full name and its short
 * alias. Registration errors are logged and never cancel the finish.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework2;
import org.weldevex.php.framework.ui.wizards.page.ViewHelperCreationWizardPage;
import org.weldevex.php.framework.ui.wizards.page.ZendFrameworkTemplatesWizardPage;

public class NewViewHelperWizard extends NewFormattableWizard {

    public NewViewHelperWizard() {
        super();
        setWindowTitle(FrameworkMessages.NewViewHelperWizard_0);
    }

    @Override
    public void addPages() {
        // Built before the creation page so the version callback below can cast and use the field.
        newPhpTemplatesWizardPage = new ZendFrameworkTemplatesWizardPage("New Zend View Helper"); //$NON-NLS-1$
        phpFileCreationWizardPage = new ViewHelperCreationWizardPage(selection) {

            @Override
            protected void zfVersionChanged(int ver) {
                // The superclass handling runs before the template switch; version 1 picks
                // NewViewHelperWizard_3 and any other picks NewViewHelperWizard_4.
                super.zfVersionChanged(ver);
                String templateName = null;
                if (ver == 1) {
                    templateName = FrameworkMessages.NewViewHelperWizard_3;
                } else {
                    templateName = FrameworkMessages.NewViewHelperWizard_4;
                }
                ((ZendFrameworkTemplatesWizardPage) NewViewHelperWizard.this.newPhpTemplatesWizardPage)
                        .selectTemplate(templateName);
            }
        };
        addPage(phpFileCreationWizardPage);
        addPage(newPhpTemplatesWizardPage);
    }

    @Override
    protected Map<String, String> getVariables() {
        Map<String, String> result = new HashMap<String, String>();
        // Reads the page's prefixText and nameText fields directly instead of going through
        // getters.
        ViewHelperCreationWizardPage page = (ViewHelperCreationWizardPage) phpFileCreationWizardPage;
        String prefix = page.prefixText;
        String name = page.nameText;
        result.put("0", prefix); //$NON-NLS-1$
        result.put("1", name); //$NON-NLS-1$
        result.put("2", getHelperFunctionName(name)); //$NON-NLS-1$
        return result;
    }

    @Override
    public boolean performFinish() {
        // If the base class did not finish, the registration step is skipped and its result is
        // returned.
        boolean result = super.performFinish();
        if (!result) {
            return result;
        }

        ViewHelperCreationWizardPage page = (ViewHelperCreationWizardPage) phpFileCreationWizardPage;
        int zfVer = page.getZfVersion();
        // Only version 2 helpers need registering, so other versions finish here.
        if (zfVer != 2) {
            return true;
        }

        // A container path "MyApp/module/Album/src" gives project "MyApp" from segment 0 and
        // module "Album" from segment 2.
        IPath containerPath = new Path(page.getContainerName());
        IProject project = ResourcesPlugin.getWorkspace().getRoot()
                .getProject(containerPath.segment(0));
        // A path of two or fewer segments, such as "MyApp/view", has no module segment, so there
        // is nothing to register.
        if (containerPath.segmentCount() <= 2) {
            // ignore view helpers in main app
            return true;
        }
        String moduleName = containerPath.segment(2);
        // Joins prefix and name with a backslash as a PHP namespace, e.g. "Album\View\Helper" and
        // "Format" give "Album\View\Helper\Format", with "Format" as the alias.
        String helperName = page.prefixText + "\\" + page.nameText; //$NON-NLS-1$
        String helperAlias = page.nameText;
        // No progress is reported during registration.
        IProgressMonitor monitor = new NullProgressMonitor();
        try {
            ZendFramework2.registerViewer(project, moduleName, helperAlias,
                    helperName, monitor);
        } catch (CoreException e) {
            ZendFrameworkPlugin.log(e);
        } catch (Exception e) {
            ZendFrameworkPlugin.log(e);
        }

        return true;
    }

    /**
     * Lowercases only the first character, e.g. "FormatDate" becomes "formatDate"; an empty name
     * throws at the substring call.
     */
    private String getHelperFunctionName(String name) {
        String right = name.substring(1);
        String left = name.substring(0, 1).toLowerCase();
        return left + right;
    }

}
