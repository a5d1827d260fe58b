/*
 * Builds the initial page layout of a workbench perspective. The left side stacks the explorer and
 * type hierarchy above an MVC view, a bottom folder holds problems, tasks and console, and the
 * outline sits on the right. createInitialLayout places the views through addViews, then adds
 * perspective and show-view shortcuts for the same view ids.
 */
package org.weldevex.php.framework.internal.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

public class ZendFrameworkPerspectiveFactory  implements IPerspectiveFactory {
	
	private static final String TOP_LEFT_LOCATION = "topLeft"; //$NON-NLS-1$
	private static final String BOTTOM_LEFT_LOCATION = "bottomLeft"; //$NON-NLS-1$
	private static final String TOP_RIGHT_LOCATION = "topRight"; //$NON-NLS-1$
	private static final String BOTTOM_LOCATION = "bottom"; //$NON-NLS-1$
	private static final String PERSPECTIVE_ID = "org.weldevex.php.framework.perspective";
	
	private static final String ID_TYPEHIERARCHY = "org.eclipse.dltk.ui.TypeHierarchy";
	private static final String ID_EXPLORER = "org.eclipse.php.ui.explorer"; //$NON-NLS-1$
	private static final String ID_MVC_OUTLINE = "org.weldevex.php.framework.ui.views.mvc"; //$NON-NLS-1$
	private static final String ORG_ECLIPSE_DEBUG_UI_DEBUG_PERSPECTIVE = "org.eclipse.debug.ui.DebugPerspective"; //$NON-NLS-1$ 	  
    
	/**
	 * Shortcuts and the show-in entry only add menu choices; they do not open views.
	 */
	public void createInitialLayout(IPageLayout layout) {

		addViews(layout);
		layout.addPerspectiveShortcut(PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(ORG_ECLIPSE_DEBUG_UI_DEBUG_PERSPECTIVE);
		layout.addShowViewShortcut(ID_EXPLORER);
		layout.addShowViewShortcut(ID_TYPEHIERARCHY);
		layout.addShowViewShortcut(ID_MVC_OUTLINE);
		layout.addShowViewShortcut(IConsoleConstants.ID_CONSOLE_VIEW);
		layout.addShowInPart(ID_EXPLORER);

	}
	
	/**
	 * Order matters here. bottomLeft splits the folder named topLeft, so topLeft must exist first.
	 * The right outline splits the editor area after the bottom folder took its lower quarter, so
	 * it spans only the editor's height.
	 */
	protected void addViews(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		
		IFolderLayout topLeft = layout.createFolder(TOP_LEFT_LOCATION, IPageLayout.LEFT, 0.22f, editorArea);
		topLeft.addView(ID_EXPLORER);
		topLeft.addView(ID_TYPEHIERARCHY);
		
		IFolderLayout bottomLeft = layout.createFolder(BOTTOM_LEFT_LOCATION, IPageLayout.BOTTOM, 0.5f, TOP_LEFT_LOCATION);
		bottomLeft.addView(ID_MVC_OUTLINE);
		
		// For BOTTOM the ratio is the reference part's share: the editor keeps 75% of the height
		// and the folder gets 25%.
		IFolderLayout bottom = layout.createFolder(BOTTOM_LOCATION, IPageLayout.BOTTOM, 0.75f, editorArea);
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
		bottom.addView(IPageLayout.ID_TASK_LIST);
		bottom.addView(IConsoleConstants.ID_CONSOLE_VIEW);
		// A placeholder reserves the bookmarks slot without opening the view.
		bottom.addPlaceholder(IPageLayout.ID_BOOKMARKS);
		
		IFolderLayout outlineFolder = layout.createFolder(TOP_RIGHT_LOCATION, IPageLayout.RIGHT, 0.75f, editorArea);
		outlineFolder.addView(IPageLayout.ID_OUTLINE);
 	    
	}

}
