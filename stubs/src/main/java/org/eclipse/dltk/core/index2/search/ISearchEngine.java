/*
 * Stand-in for DLTK's ISearchEngine (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core.index2.search;

public interface ISearchEngine {
}
