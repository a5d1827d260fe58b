/*
 * Stand-in for DLTK's ScriptExplorerLabelProvider (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.navigator;

public class ScriptExplorerLabelProvider {
}
