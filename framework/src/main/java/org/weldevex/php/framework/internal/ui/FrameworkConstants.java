/*
 * Shared string constants: slash-separated, project-relative folder names for a module layout
 * under application/default and a moduleless layout directly under application, plus preference
 * keys and version labels. The interface declares no methods, so code that implements or
 * references it just reads the values.
 */
package org.weldevex.php.framework.internal.ui;

public interface FrameworkConstants {


	/**
	 * Module layout paths all sit under application/default. Their MODULELESS_ counterparts drop
	 * the default segment, for example application/default/helpers versus application/helpers.
	 */
	public static final String HELPER_PATH = "application/default/helpers";

	public static final String PUBLIC_FOLDER_PATH = "public";

	public static final String HTML_FOLDER_PATH = "html";

	public static final String PUBLIC_SCRIPTS = "public/scripts";
	
	public static final String MODULELESS_HELPERS_PATH = "application/helpers";

	public static final String FrameworkQualifierName = "framework";

	public static final String MODELS_PATH = "application/default/models";
	
	public static final String VIEWS_PATH = "application/default/views";

	public static final String CONTROLLER_PATH = "application/default/controllers";
	
	public static final String LAYOUT_PATH = "application/default/layouts";
	
	/**
	 * Parent folder of both layouts; the module paths nest a default folder inside it.
	 */
	public static final String MODULE_PATH = "application";

	/**
	 * This is a key name, unlike FRAMEWORK_VERSION_NAME, which holds the version label itself.
	 */
	public static final String FRAMEWORK_VERSION = "frameworkVersion";

	public static final String FRAMEWORK_HOME_VAR = "FRAMEWORK_HOME";
	
	public static final String FRAMEWORK_VERSION_NAME = "1.11";

	/**
	 * Holds a single label, the same text as FRAMEWORK_VERSION_NAME.
	 */
	public static final String[] FRAMEWORK_VERSION_DESCRIPTIONS = {
			"1.11"
		};

	/**
	 * Holds a single entry, the same text as FRAMEWORK_HOME_VAR.
	 */
	public static final String[] FRAMEWORK_VERSION_HOMES = {
			"FRAMEWORK_HOME"
		};
	
	public static final String MODULELESS_CONTROLLER_PATH = "application/controllers";

	public static final String MODULELESS_MODELS_PATH = "application/models";
	
	public static final String MODULELESS_VIEWS_PATH = "application/views";
	
	// the console preference keys
	public static final String PREF_CONSOLE_COMMAND_COLOR = "pc_command_color"; //$NON-NLS-1$
	public static final String PREF_CONSOLE_MESSAGE_COLOR = "pc_message_color"; //$NON-NLS-1$
	public static final String PREF_CONSOLE_ERROR_COLOR = "pc_error_color"; //$NON-NLS-1$
	public static final String PREF_CONSOLE_FONT = "pref_console_font"; //$NON-NLS-1$
	public static final String PREF_CONSOLE_SHOW_ON_MESSAGE = "pc_show_on_message"; //$NON-NLS-1$
	public final static String PREF_CONSOLE_LIMIT_OUTPUT = "pc_limit_output"; //$NON-NLS-1$
	public static final String PREF_CONSOLE_HIGH_WATER_MARK = "pc_high_water_mark"; //$NON-NLS-1$
	public final static String PREF_CONSOLE_WRAP = "pc_wrap"; //$NON-NLS-1$
	public final static String PREF_CONSOLE_WIDTH = "pc_width"; //$NON-NLS-1$
	/**
	 * the ZF provider CA preference key
	 */
	public static final String PREF_PROVIDE_CA = "fw_ca"; //$NON-NLS-1$
	/**
	 * the history preference key
	 */
	public static final String PREF_WINDOW_HISTORY = "fw_history"; //$NON-NLS-1$
	/**
	 * the current Zend Framework library
	 */
	public static final String PREF_ZEND_FRAMEWORK_LIB = "zend_framework_version"; //$NON-NLS-1$
	
}
