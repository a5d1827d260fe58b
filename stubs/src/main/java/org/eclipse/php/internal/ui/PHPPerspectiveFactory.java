/*
 * Stand-in for the PHP tooling's (PDT) PHP perspective (org.eclipse.php.perspective; not served by any
 * registry): the PHP Explorer beside the editor area.
 */
package org.eclipse.php.internal.ui;

import org.eclipse.dltk.internal.ui.scriptview.ScriptExplorerPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PHPPerspectiveFactory implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.addView(ScriptExplorerPart.VIEW_ID, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		layout.addShowViewShortcut(ScriptExplorerPart.VIEW_ID);
	}
}
