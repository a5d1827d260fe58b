/*
 * Holds localized strings for the model package; NLS fills each public static field from the
 * bundle entry of the same name when the class is first loaded.
 */
package com.weldevex.php.zendserver.core.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.weldevex.php.zendserver.core.model.messages"; //$NON-NLS-1$
	public static String ZendServerParamters_0;
	public static String ZendServerParamters_1;
	public static String ZendServerParamters_2;
	public static String ZendServerParamters_3;
	public static String ZendServerParamters_4;
	public static String ZendServerParamters_6;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
