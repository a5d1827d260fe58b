/*
 * Stand-in for DLTK's ScriptExplorerPart (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.scriptview;

public class ScriptExplorerPart {
}
