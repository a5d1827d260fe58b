/*
 * Stand-in for DLTK's ScriptExplorerContentProvider (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.navigator;

public class ScriptExplorerContentProvider {
}
