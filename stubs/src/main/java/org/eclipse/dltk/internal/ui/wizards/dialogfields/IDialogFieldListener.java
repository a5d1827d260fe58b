/*
 * Stand-in for DLTK's IDialogFieldListener (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.wizards.dialogfields;

public interface IDialogFieldListener {
}
