package org.weldevex.php.framework.session;

import java.net.URI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A zf shell with a working context and a queue of commands. Subclasses decide how queued commands
 * are run and whether their output goes to the console.
 */
public abstract class Session {

	/**
	 * notifies whether the output of the executed command is sent to stdout, so
	 * that the output should flow into the projects console, in case it is
	 * 
	 * @return whether the output of the executed command is displayed
	 */
	public abstract boolean isOutputToConsole();

	/**
	 * Returns context, that is, the file resource or directory where zf shell
	 * is "working". This is the &quot;current path&quot; on zf as well as the
	 * &quot;current resource&quot;
	 */
	public abstract URI getContext();

	/**
	 * Sets new context for this session (i.e. a cd to a new zf path).
	 * <p>
	 * The context should not be set to null
	 */
	public abstract IStatus changeContext(URI context);

	/**
	 * Adds a command to the queue of commands to be executed
	 */
	public abstract IStatus queueCommand(Command command, IProgressMonitor monitor)
			throws SessionException;

}
