/*
 * Stand-in for DLTK's IIndexingRequestor (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core.index2;

public interface IIndexingRequestor {
}
