/*
 * Stand-in for DLTK's SelectionButtonDialogField (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.wizards.dialogfields;

public class SelectionButtonDialogField {
}
