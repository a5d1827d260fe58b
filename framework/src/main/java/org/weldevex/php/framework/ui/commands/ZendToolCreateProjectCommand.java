/*
 * Handles "zf create project NAME". validCommand parses and checks the name, then creates a Zend
 * Framework workspace project at the session context before the zf tool runs. The stored project
 * drives the inherited flow: getBasePath runs the script in the project's parent folder, and
 * refreshContext also refreshes the project. After success, doExecute issues a cd so the context
 * moves into the new project. getBasePath needs the project set by validCommand, and the base
 * doExecute calls validCommand first.
 */
package org.weldevex.php.framework.ui.commands;

import java.io.File;
import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.session.SessionException;

public class ZendToolCreateProjectCommand extends ZendToolCommand {

	public static final String ZF_CREATE_PROJECT = "zf create project"; //$NON-NLS-1$
	public static final String ZF_FLAG_PROVIDE_CONTEXT = "-gc";  //$NON-NLS-1$
	/**
	 * Set by getProject during validCommand and null until then; getBasePath dereferences it.
	 */
	private IProject project;
	private String projectname;

	public ZendToolCreateProjectCommand(String[] arguments) {
		super(arguments);
	}

	@Override
	protected IStatus validCommand(Session session, IProgressMonitor pm) {
		URI context = session.getContext();

		if (context == null) { 
			return ZendFrameworkPlugin.createError("Current context is not valid, consider using the 'cd' command to alter the context"); //$NON-NLS-1$
		}

		String[] arguments = getArguments();
		// Quotes are removed, so `zf create project "shop"` gives shop; empty names and names
		// containing / or \ are rejected.
		projectname = arguments[0].substring(ZF_CREATE_PROJECT.length()).trim();
		projectname = projectname.replace("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$

		if (projectname.length() == 0 
				|| projectname.indexOf('/')!= -1
				|| projectname.indexOf('\\')!= -1) { 
			return ZendFrameworkPlugin.createError(
					"Absolute path is not valid for zf create project commands" //$NON-NLS-1$
					+ projectname);
		}

		IBuildpathEntry zfPath = ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY;
		try {
			// The workspace project is created here during validation, before the zf script runs;
			// a CoreException ends the command with its message.
			ZendProjectUtils.createZFProject(getProject(projectname), session
					.getContext(), pm, true, zfPath);
		} catch (CoreException e) {
			return ZendFrameworkPlugin.createError(e.getMessage());
		}
		return super.validCommand(session, pm);
	}

	private IProject getProject(String projectname) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		project = root.getProject(projectname);
		return project;
	}

	protected IStatus doExecute(Session session, IProgressMonitor pm) {
		IStatus status = super.doExecute(session, pm);
		
		if (status.isOK()) {
			// The nested cd uses the same session and monitor. Its status, or a SessionException
			// converted to an error, becomes the result.
			ChangeDirectoryCommand command = new ChangeDirectoryCommand(new String[] {
				"cd " + projectname //$NON-NLS-1$
			});
			
			try {
				status = command.execute(session, pm);
			} catch (SessionException e) {
				status = new Status(IStatus.ERROR,
						ZendFrameworkPlugin.PLUGIN_ID, e.getMessage());
			}
		}
		return status;
		
	}
	
	@Override
	protected void refreshContext(IProgressMonitor pm, URI context)
			throws CoreException {
		super.refreshContext(pm,context);
		if (this.project != null && this.project.isAccessible())
			project.refreshLocal(IResource.DEPTH_INFINITE, pm);
	}

	@Override
	protected File getBasePath(URI context) {
		// The script runs in the parent folder of the new project's location rather than in the
		// context directory.
		URI locationURI = project.getLocationURI();
		File file = new File(locationURI);
		return file.getParentFile();
	}
	
}
