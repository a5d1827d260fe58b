/* Stand-in for DLTK's SearchEngine (not served by any registry): only the creation of search scopes. */
package org.eclipse.dltk.core.search;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.internal.core.SearchScope;

public class SearchEngine {
	/** The source modules in the fragments of the element's project that the mask selects. */
	public static IDLTKSearchScope createSearchScope(IModelElement element, int includeMask) {
		return new SearchScope(element, includeMask);
	}

	public static IDLTKSearchScope createSearchScope(IModelElement element) {
		return new SearchScope(element, IDLTKSearchScope.SOURCES | IDLTKSearchScope.APPLICATION_LIBRARIES);
	}
}
