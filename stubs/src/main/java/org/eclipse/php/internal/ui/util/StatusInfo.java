/*
 * Stand-in for the PHP tooling's (PDT) StatusInfo (not served by any registry): the same changeable status
 * as DLTK's.
 */
package org.eclipse.php.internal.ui.util;

public class StatusInfo extends org.eclipse.dltk.ui.dialogs.StatusInfo {
}
