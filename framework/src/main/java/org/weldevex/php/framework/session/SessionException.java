/*
 * Holds the command that failed during a session together with the exception that caused the
 * failure.
 */
package org.weldevex.php.framework.session;

public class SessionException extends Exception {

	private static final long serialVersionUID = 6751056035388125500L;

	public final Command command;

	public final Exception exception;

	public SessionException(Command command, Exception exception) {
		this.command = command;
		this.exception = exception;
	}

}
