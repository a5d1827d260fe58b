/*
 * Single process-wide Session that runs each queued command at once on the caller's thread and
 * holds the current working context as a URI. The context starts at the workspace root location
 * and changes only through changeContext, which the cd command calls. The zf commands read the
 * context to decide where their scripts run.
 */
package org.weldevex.php.framework.ui.commands;

import java.net.URI;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.session.SessionException;

public final class SequentialSession extends Session {
	
	/**
	 * Created during class initialisation, and the instance initializer reads the workspace root,
	 * so the workspace must be available when this class is first used.
	 */
	private static final SequentialSession session = new SequentialSession();
	
	private URI context = ResourcesPlugin.getWorkspace().getRoot().getLocationURI();

	public final static SequentialSession getSession() {
		return session;
	}
	
	private SequentialSession(){};
	
	@Override
	public boolean isOutputToConsole() {
		return true;
	}

	public URI getContext() {
		return context;
	}

	public IStatus queueCommand(Command command, IProgressMonitor progressMonitor)
			throws SessionException {
		if (progressMonitor == null)
			progressMonitor = new NullProgressMonitor(); 
		return command.execute(this, progressMonitor);
	}

	public IStatus changeContext(URI resource) {
		// A null URI is rejected with an error status, and the previous context is kept.
		if (resource == null) return ZendFrameworkPlugin.createError("can't change context to null");
		context = resource;
		return Status.OK_STATUS;
	}

}
