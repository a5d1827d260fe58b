/*
 * Binds each public static String field to the entry with the same key in this package's messages
 * bundle; the static initializer loads it once through NLS. The dialog shows these as its texts
 * and fills BrowseZFLocationDialog_5 with two arguments through NLS.bind.
 */
package org.weldevex.php.framework.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "org.weldevex.php.framework.ui.messages"; //$NON-NLS-1$
	public static String BrowseZFLocationDialog_0;
	public static String BrowseZFLocationDialog_1;
	public static String BrowseZFLocationDialog_2;
	public static String BrowseZFLocationDialog_3;
	public static String BrowseZFLocationDialog_4;
	public static String BrowseZFLocationDialog_5;
	public static String BrowseZFLocationDialog_8;
	public static String BrowseZFLocationDialog_9;
	public static String BrowseZFLocationDialog_10;
	public static String BrowseZFLocationDialog_12;
	public static String BrowseZFLocationDialog_13;
	public static String BrowseZFLocationDialog_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
