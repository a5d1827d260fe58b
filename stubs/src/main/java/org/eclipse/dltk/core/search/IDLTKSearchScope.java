/* Stand-in for DLTK's IDLTKSearchScope (not served by any registry): which fragments of a project a search covers. */
package org.eclipse.dltk.core.search;

public interface IDLTKSearchScope {
	int SOURCES = 1;
	int APPLICATION_LIBRARIES = 2;
}
