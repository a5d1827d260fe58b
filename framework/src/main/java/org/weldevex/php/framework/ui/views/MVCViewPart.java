/*
 * Script explorer view that plugs in the MVC content and label providers, sorts the tree and
 * starts with projects as roots. createViewer keeps the viewer so that createPartControl can set
 * its comparator after the inherited setup.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerLabelProvider;
import org.eclipse.dltk.internal.ui.scriptview.ScriptExplorerPart;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.dltk.ui.viewsupport.ProblemTreeViewer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.php.internal.ui.preferences.PreferenceConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class MVCViewPart extends ScriptExplorerPart {

	private ProblemTreeViewer viewer;

	public MVCContentProvider createContentProvider() {
		// The explorerCuchildren preference decides whether the provider also supplies the members
		// of source modules.
		boolean showCUChildren = DLTKUIPlugin.getDefault()
				.getPreferenceStore()
				.getBoolean("explorerCuchildren"); //$NON-NLS-1$

		return new MVCContentProvider(showCUChildren) {
			protected IPreferenceStore getPreferenceStore() {
				return DLTKUIPlugin.getDefault().getPreferenceStore();
			}
		};
	}

	protected ProblemTreeViewer createViewer(Composite composite) {
		// This is the only assignment of viewer; createPartControl dereferences it after
		// super.createPartControl returns.
		viewer = super.createViewer(composite);
		return viewer;
	}
	
	protected ScriptExplorerLabelProvider createLabelProvider() {
		DLTKUIPlugin.getDefault().getPreferenceStore();
		return new MVCLabelProvider(PreferenceConstants.getPreferenceStore(), getContentProvider());
	}
	
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// The default ViewerComparator orders siblings by their label text.
		viewer.setComparator(new ViewerComparator());
		// show projects as roots
		rootModeChanged(1);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.weldevex.php.help.zend_framework_integration"); //$NON-NLS-1$
    }
}
