/*
 * Handles the console "cd" input by resolving its argument to the workspace root or to an open
 * Zend Framework project, then moving the session context there. doExecute validates the raw input
 * and resolves the target through getResource. It echoes a cd line with the resource's full path
 * to the console, passes the resource's location URI to Session.changeContext, and reports the
 * outcome. Only workspace-level targets can be reached: ".." and "/" mean the root, and anything
 * else must name a project.
 */
package org.weldevex.php.framework.ui.commands;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;

/**
 * {@link ChangeDirectoryCommand} changes the current working directory
 * in memory for the Zend Framework console.
 * 
 */
public class ChangeDirectoryCommand extends Command {
	
	/**
	 * CommandFactory and validInput both match on this prefix, and doExecute strips exactly these
	 * two characters to get the target.
	 */
	public static final String ZF_CHANGE_DIR = "cd"; //$NON-NLS-1$

	public ChangeDirectoryCommand(String[] arguments) {
		super(arguments);
	}

	protected String constructCommandInvocationString(Session session, IProgressMonitor pm) {
		if (getArguments().length > 0)
			return getArguments()[0];
		return "";
	}

	@Override
	protected IStatus doExecute(Session session, IProgressMonitor pm) {
		pm.beginTask("changing path", 2);		
		// Exactly one argument starting with "cd" is accepted; any other input throws instead of
		// returning an error status.
		if (!validInput(getArguments())) {
			throw new IllegalArgumentException(
					"Number of arguments exeeds its limitation: "+getArguments().length); //$NON-NLS-1$
		}
		
		// The target is everything after the two-character prefix, trimmed, so "cd myapp" and
		// "cdmyapp" both give "myapp", and "cd .." gives "..".
		String validResource = getArguments()[0].substring(2).trim();
			if (validResource == null 
					|| validResource.length() == 0
					|| getResource(validResource) == null){
			String message = NLS.bind("Error resolving path: {0}, specify an existing ZF project.",
					getArguments()[0].toString());
			Status status = new Status(IStatus.ERROR, ZendFrameworkPlugin.PLUGIN_ID,
					message);
			notifyConsoleOnError(session, status, message);
			return status;
		}
		pm.worked(1);

		// Resolved a second time; the check above guarantees a non-null result here.
		IResource r = getResource(validResource);
		notifyConsoleOnInvocation(session, 
				NLS.bind("cd {0}", //$NON-NLS-1$
				r.getFullPath()));
		// The returned status decides whether the console reports success or an error.
		IStatus changeContext = session.changeContext(r.getLocationURI());
		if (changeContext.isOK()) {
			notifyConsoleOnMessage(session, changeContext, 
					NLS.bind("context was set to {0}", r.getFullPath()));
		} else {
			notifyConsoleOnError(session, changeContext, changeContext.getMessage()); 
		}
		return changeContext;
	}

	/**
	 * Returns the workspace root for ".." or "/". Otherwise it returns the named project only when
	 * the project exists, is accessible and passes the framework check. Any exception during these
	 * checks yields null, which doExecute reports as an unresolvable path.
	 */
	private IResource getResource(String validResource) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		
		if (isRootResource(validResource)) { 
			return root;
		} else {
			try {
				IProject project = root.getProject(validResource);
				if (project != null 
						&& project.exists() 
						&& project.isAccessible() 
						&& ZendFrameworkPlugin.isFrameworkProject(project)) {
					return project;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	private boolean isRootResource(String validResource) {
		if("..".equals(validResource) //$NON-NLS-1$
				|| "/".equals(validResource)) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	private boolean validInput(String[] arguments) {
		if (arguments.length == 1 && arguments[0].startsWith(ZF_CHANGE_DIR))
			return true;
		return false;
	}
}
