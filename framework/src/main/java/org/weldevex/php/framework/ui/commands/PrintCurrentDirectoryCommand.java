/*
 * Answers the "pwd" console input by reporting the path of the session's current context URI to
 * the console. It reads the context without changing it and always returns an OK status.
 */
package org.weldevex.php.framework.ui.commands;

import java.net.URI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;

public class PrintCurrentDirectoryCommand extends Command {
	
	public static final String ZF_PRINT_DIR = "pwd"; //$NON-NLS-1$

	public PrintCurrentDirectoryCommand(String[] arguments) {
		super(arguments);
	}

	protected String constructCommandInvocationString(Session session, IProgressMonitor pm) {
		if (getArguments().length > 0)
			return getArguments()[0];
		return "";
	}

	protected IStatus doExecute(Session session, IProgressMonitor pm) {
		pm.beginTask("print working directory", 2);		
		pm.worked(1);

		URI context = session.getContext();
		// The echoed invocation is always the bare "pwd" constant, whatever text followed it in
		// the input.
		notifyConsoleOnInvocation(session, ZF_PRINT_DIR);
		notifyConsoleOnMessage(session, Status.OK_STATUS, NLS.bind("context is set to {0}", context.getPath()));
		return Status.OK_STATUS;
	}
	
}
