/* Stand-in for PDT's PHP project nature (not served by any registry): registered as org.eclipse.php.core.PHPNature;
   a project with it is a script project. */
package org.eclipse.php.internal.core.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class PHPNature implements IProjectNature {
	private IProject project;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
