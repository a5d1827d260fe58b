/*
 * View filter that accepts a resource exactly when MvcOutlineUtils classifies it as a view.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.resources.IResource;

public class MvcViewFilter implements IMvcFilter {

    public boolean filterResource(IResource resource) {
        return MvcOutlineUtils.isView(resource);
    }

}
