/*
 * Declares one session status code constant, SERVER_ERROR, with value 32.
 */
package org.weldevex.php.framework.session;

public interface SessionStatus {

	public static final int SERVER_ERROR = 32;

}
