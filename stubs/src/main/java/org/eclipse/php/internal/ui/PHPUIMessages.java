/*
 * Stand-in for the PHP tooling's (PDT) PHPUIMessages (not served by any registry): the texts the plug-ins
 * and the wizard stand-ins show.
 */
package org.eclipse.php.internal.ui;

public class PHPUIMessages {
	public static String PHPFileCreationWizardPage_10 = "Source folder must be specified"; //$NON-NLS-1$
	public static String PHPFileCreationWizardPage_11 = "Source folder must exist"; //$NON-NLS-1$
	public static String PHPFileCreationWizardPage_12 = "Project must be open"; //$NON-NLS-1$
	public static String PHPFileCreationWizardPage_13 = "File name must be specified"; //$NON-NLS-1$
	public static String PHPFileCreationWizardPage_14 = "File already exists"; //$NON-NLS-1$
	public static String LayoutGroup_OptionBlock_Title = "Project Layout"; //$NON-NLS-1$
	public static String PHPProjectCreationWizard_Page2Title = "PHP Project"; //$NON-NLS-1$
	public static String PHPProjectCreationWizard_Page2Description = "Review the project to create"; //$NON-NLS-1$
}
