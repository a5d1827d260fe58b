/*
 * Stand-in for DLTK's IDLTKSearchScope (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core.search;

public interface IDLTKSearchScope {
}
