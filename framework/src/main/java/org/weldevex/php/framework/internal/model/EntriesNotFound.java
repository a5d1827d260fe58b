/*
 * Checked exception thrown when a plug-in bundle's source folder yields no entries to extract.
 */
package org.weldevex.php.framework.internal.model;

public class EntriesNotFound extends Exception {

	private static final long serialVersionUID = 7619109044116160589L;

}
