/*
 * Stand-in for DLTK's SearchEngine (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core.search;

public class SearchEngine {
}
