/*
 * Predicate deciding whether a resource belongs to one MVC category.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.resources.IResource;

public interface IMvcFilter {

	public boolean filterResource(IResource resource);
}
