/*
 * Stand-in for DLTK's StatusInfo (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ui.dialogs;

public class StatusInfo {
}
