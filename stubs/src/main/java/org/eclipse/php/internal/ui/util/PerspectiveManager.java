/*
 * Stand-in for the PHP tooling's (PDT) PerspectiveManager (not served by any registry).
 */
package org.eclipse.php.internal.ui.util;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class PerspectiveManager {

	public static boolean isCurrentPerspective(IWorkbenchWindow window, String perspectiveId) {
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IPerspectiveDescriptor perspective = page == null ? null : page.getPerspective();
		return perspective != null && perspective.getId().equals(perspectiveId);
	}
}
