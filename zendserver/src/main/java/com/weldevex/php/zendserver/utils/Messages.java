/*
 * Loads the localized strings from the messages bundle into the public static field when the class
 * is initialized; the private constructor blocks instantiation.
 */
package com.weldevex.php.zendserver.utils;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	private static final String BUNDLE_NAME = "com.weldevex.php.zendserver.utils.messages"; //$NON-NLS-1$

	public static String ZendServerManager_3;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	private Messages() {
			}
}
