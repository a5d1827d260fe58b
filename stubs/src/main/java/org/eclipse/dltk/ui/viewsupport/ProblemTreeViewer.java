/*
 * Stand-in for DLTK's ProblemTreeViewer (not served by any registry): the tree viewer of the script views.
 */
package org.eclipse.dltk.ui.viewsupport;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

public class ProblemTreeViewer extends TreeViewer {

	public ProblemTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
}
