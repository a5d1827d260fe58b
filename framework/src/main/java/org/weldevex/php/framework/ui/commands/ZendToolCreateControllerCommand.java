/*
 * Runs "zf create controller" only when the session context has moved off the workspace root, for
 * example after cd into a project, and a controller name follows the prefix. In any other case it
 * returns an error status before any script is written.
 */
package org.weldevex.php.framework.ui.commands;

import java.net.URI;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Session;

public class ZendToolCreateControllerCommand extends ZendToolCommand {
	
	public static final String ZF_CREATE_CONTROLLER = "zf create controller"; //$NON-NLS-1$

	public ZendToolCreateControllerCommand(String[] arguments) {
		super(arguments);
	}

	@Override
	protected IStatus validCommand(Session session, IProgressMonitor pm) {
		URI context = session.getContext();
				
		if (context != null && 
				!ResourcesPlugin.getWorkspace().getRoot().getLocationURI().equals(
					context)) {
			// The name is the first word after the prefix, so "zf create controller Blog index"
			// gives "Blog"; an empty name fails with an error.
			String name = getArguments()[0].substring(
					ZF_CREATE_CONTROLLER.length()).trim();
			int indexOf = name.indexOf(' ');
			if (indexOf != -1) {
				name = name.substring(0, indexOf);
			}
			if (name == null || name.length() != 0) {
				return super.validCommand(session, pm);
			}
			return ZendFrameworkPlugin.createError("Wrong controller name" + name); //$NON-NLS-1$
		}
		return ZendFrameworkPlugin.createError("Current context is not valid, consider using the 'cd' command to alter the context" //$NON-NLS-1$
				+ context);
	}

	
}
