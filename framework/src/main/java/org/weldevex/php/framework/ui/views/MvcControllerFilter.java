/*
 * Filter that accepts exactly the resources MvcOutlineUtils.isController recognises as
 * controllers.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.resources.IResource;

public class MvcControllerFilter implements IMvcFilter {

	public boolean filterResource(IResource resource) {
		return MvcOutlineUtils.isController(resource);
	}
}
