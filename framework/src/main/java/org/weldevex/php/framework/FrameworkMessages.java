/*
 * Binds each public static String field to the bundle entry whose key equals the field's name,
 * once, when the class is first loaded, so UI code reads a localized text as a plain field such as
 * FrameworkMessages.NewControllerWizard_title. NLS fills the fields by reflection. That is why
 * they are public, static and non-final, and why renaming a field without renaming its key in the
 * properties file breaks the link. The private constructor keeps the class a holder of static
 * texts only.
 */
package org.weldevex.php.framework;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the Zend Framework plug-in, loaded from messages.properties beside this class.
 */
public class FrameworkMessages extends NLS {

	/**
	 * Base name that NLS resolves to messages.properties, and its locale variants, on the class
	 * path in this package.
	 */
	private static final String BUNDLE_NAME = "org.weldevex.php.framework.messages"; //$NON-NLS-1$

	/**
	 * Each field stays null until the static block below runs; its name must match a key exactly,
	 * including the underscores and numeric suffixes.
	 */
	public static String HelperCreationWizardPage_name;
	public static String HelperCreationWizardPage_prefix;
	public static String HelperWizard_2;
	public static String InitializingZendFramework;
	public static String LayoutGroup_Skeleton_1;
	public static String LayoutGroup_Skeleton_2;
	public static String LayoutGroup_Skeleton_3;
	public static String MVCContentProvider_0;
	public static String ModuleCreationWizardPage_err_emptyModuleName;
	public static String ModuleCreationWizardPage_err_moduleAlreadyExists;
	public static String NewControllerActionHelperWizard_0;
	public static String NewControllerActionHelperWizard_1;
	public static String NewControllerWizard_0;
	public static String NewControllerWizard_1;
	public static String NewControllerWizard_description;
	public static String NewControllerWizard_err_projectNotFound;
	public static String NewControllerWizard_err_referToLog;
	public static String NewControllerWizard_title;
	public static String NewModelWizard_0;
	public static String NewModelWizard_1;
	public static String NewModuleWizard_description;
	public static String NewModuleWizard_title;
	public static String NewViewHelperWizard_0;
	public static String NewViewHelperWizard_1;
	public static String NewViewHelperWizard_2;
	public static String NewViewHelperWizard_3;
	public static String NewViewHelperWizard_4;
	public static String NewViewWizard_0;
	public static String NewViewWizard_1;
	public static String PHPFrameworkCreationWizard_page1_message;
	public static String PHPFrameworkCreationWizard_page1_title;
	public static String PHPFrameworkCreationWizard_title;
	public static String ViewHelperCreationWizardPage_name;
	public static String ViewHelperCreationWizardPage_prefix;
	public static String ZFExampleProjectCreationWizard_6;
	public static String ZFExampleProjectCreationWizard_7;
	public static String ZendFramework1_ErrorCreateProjectSkeleton;
	public static String ZendFrameworkBasicProjectCreationWizard_0;
	public static String ZendFrameworkExampleProjectCreationWizard_0;
	public static String ZendFrameworkSampleCreationWizard_page1_message;
	public static String ZendFrameworkToolControllerCreationPage_1;
	public static String ZendFrameworkToolControllerCreationPage_2;
	public static String ZendFrameworkToolControllerCreationPage_3;

	static {
		// Runs once during class initialization, so every field is already filled before any
		// caller can read one.
		NLS.initializeMessages(BUNDLE_NAME, FrameworkMessages.class);
	}

	/**
	 * Never instantiated; all access is through the static fields.
	 */
	private FrameworkMessages() {
	}
}
