/*
 * Fallback command for unrecognised or empty input. It echoes its arguments with Arrays.toString,
 * which gives "null" for the null array that CommandFactory passes on empty input, and its
 * execution always returns an "Unsupported command" error status.
 */
package org.weldevex.php.framework.ui.commands;

import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;

public class ErrorCommand extends Command {

	public ErrorCommand(String[] arguments) {
		super(arguments);
	}

	protected String constructCommandInvocationString(Session session, IProgressMonitor pm) {
		return Arrays.toString(getArguments());
	}

	@Override
	protected IStatus doExecute(Session session, IProgressMonitor pm) {
		return ZendFrameworkPlugin.createError("Unsupported command");
	}

}
