/*
 * Stand-in for DLTK's ProblemTreeViewer (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ui.viewsupport;

public class ProblemTreeViewer {
}
