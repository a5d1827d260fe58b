package org.weldevex.php.framework.session;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.console.ConsoleListeners;

/**
 * Base for a zf command run in a Session. execute fixes the order of console notifications around
 * the subclass's doExecute.
 */
public abstract class Command {

	protected final String[] arguments;

	public Command(String[] arguments) {
		this.arguments = arguments;
	}

	/**
	 * The order is: announce the invocation, run, report a non-OK status as an error line, then
	 * report completion. A null status from doExecute becomes an error status and is returned
	 * without a completion notice.
	 */
	public final IStatus execute(Session session, IProgressMonitor pm)
			throws SessionException {
		String commandInvocationString = constructCommandInvocationString(
				session, pm);
		notifyConsoleOnInvocation(session, commandInvocationString);
		IStatus s = doExecute(session, pm);
		if (s == null) {
			// doExecute must not return a null status
			IStatus error = ZendFrameworkPlugin
					.createError("Internal error, returned status is null (use Status.ERROR / Status.CANCEL)");
			notifyConsoleOnError(session, error,
					"Internal error, returned status is null (use Status.ERROR / Status.CANCEL)");
			return error;
		}
		// Warnings and cancellations are also non-OK, so they reach the console as error lines
		// too.
		if (!s.isOK()) {
			notifyConsoleOnError(session, s, s.getMessage());
		}
		notifyConsoleOnCompletion(session, s, null);
		return s;
	}

	protected void notifyConsoleOnInvocation(Session session, String originalcmd) {
		ConsoleListeners.getInstance().commandInvoked(session, originalcmd);
	}

	protected void notifyConsoleOnCompletion(Session session, IStatus s,
			Exception e) {
		ConsoleListeners.getInstance().commandCompleted(session, s, e);
	}

	protected void notifyConsoleOnError(Session session, IStatus s, String line) {
		ConsoleListeners.getInstance().errorLineReceived(session, line, s);
	}

	protected void notifyConsoleOnMessage(Session session, IStatus s,
			String line) {
		ConsoleListeners.getInstance().messageLineReceived(session, line, s);
	}

	/**
	 * Returns the array the command holds, not a copy.
	 */
	protected String[] getArguments() {
		return arguments;
	}

	/**
	 * This method should return a human-readable string of the actual command
	 * invocation (zf command arguments) which will be passed to the console.
	 * 
	 * @param session
	 *            session in which this command is executed
	 * @param pm
	 *            progress monitor
	 * @return String that holds the string literal of the command
	 */
	protected abstract String constructCommandInvocationString(
			Session session, IProgressMonitor pm);

	/**
	 * This method initiates the command's execution. A status that is not
	 * IStatus#OK is reported to the console as an error.
	 * 
	 * @param session
	 *            session in which this command is executed
	 * @param monitor
	 *            progress monitor
	 * @return return status
	 */
	protected abstract IStatus doExecute(Session session,
			IProgressMonitor monitor);

}
