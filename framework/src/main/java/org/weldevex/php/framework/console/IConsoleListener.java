/*
 * Receives callbacks as a session runs a console command: when the command is invoked, for each
 * output or error line with its status, and on completion with a status and an optional exception.
 */
package org.weldevex.php.framework.console;

import org.eclipse.core.runtime.IStatus;
import org.weldevex.php.framework.session.Session;

public interface IConsoleListener {

	void commandInvoked(Session sess, String command);

	void messageLineReceived(Session sess, String line, IStatus messageType);

	void errorLineReceived(Session sess, String line, IStatus messageType);

	void commandCompleted(Session sess, IStatus status, Exception cause);
}
