/*
 * Filter that accepts exactly the resources MvcOutlineUtils.isModel recognises as models.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.resources.IResource;

public class MvcModelFilter implements IMvcFilter {

	public boolean filterResource(IResource resource) {
		return MvcOutlineUtils.isModel(resource);
	}
}
