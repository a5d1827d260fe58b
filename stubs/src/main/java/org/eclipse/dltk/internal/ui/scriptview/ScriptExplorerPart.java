/*
 * Stand-in for DLTK's ScriptExplorerPart (not served by any registry): a tree view of the script model with
 * projects as roots; double-click opens files. As the PHP Explorer (org.eclipse.php.ui.explorer) its view
 * menu offers the filters registered at org.eclipse.php.ui.explorerFilters.
 */
package org.eclipse.dltk.internal.ui.scriptview;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerContentProvider;
import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerLabelProvider;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.dltk.ui.viewsupport.ProblemTreeViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ViewPart;

public class ScriptExplorerPart extends ViewPart {

	public static final String VIEW_ID = "org.eclipse.php.ui.explorer"; //$NON-NLS-1$
	private ProblemTreeViewer fViewer;
	private ScriptExplorerContentProvider fContentProvider;

	public void createPartControl(Composite parent) {
		fViewer = createViewer(parent);
		fContentProvider = createContentProvider();
		fViewer.setContentProvider(fContentProvider);
		fViewer.setLabelProvider(createLabelProvider());
		rootModeChanged(1);
		getSite().setSelectionProvider(fViewer);
		fViewer.addDoubleClickListener(event -> open(((IStructuredSelection) event.getSelection()).getFirstElement()));
		if (VIEW_ID.equals(getSite().getId())) {
			addFilterActions();
		}
	}

	protected ProblemTreeViewer createViewer(Composite composite) {
		return new ProblemTreeViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	public ScriptExplorerContentProvider createContentProvider() {
		return new ScriptExplorerContentProvider(DLTKUIPlugin.getDefault().getPreferenceStore().getBoolean("explorerCuchildren")); //$NON-NLS-1$
	}

	protected ScriptExplorerLabelProvider createLabelProvider() {
		return new ScriptExplorerLabelProvider(getContentProvider(), DLTKUIPlugin.getDefault().getPreferenceStore());
	}

	public ScriptExplorerContentProvider getContentProvider() {
		return fContentProvider;
	}

	/** Only projects as roots (mode 1) exist here: shows the workspace's projects. */
	public void rootModeChanged(int newMode) {
		fViewer.setInput(DLTKCore.create(ResourcesPlugin.getWorkspace().getRoot()));
	}

	private void open(Object element) {
		IModelElement module = element instanceof IModelElement ? ((IModelElement) element).getAncestor(IModelElement.SOURCE_MODULE) : null;
		Object resource = module != null ? module.getResource() : element;
		if (resource instanceof IFile) {
			try {
				// Only the file is opened; the double-clicked member is not revealed. DLTK's
				// explorer opens the element in its editor and selects it there.
				IDE.openEditor(getSite().getPage(), (IFile) resource);
			} catch (PartInitException e) {
				DLTKUIPlugin.log(e);
			}
		} else {
			fViewer.setExpandedState(element, !fViewer.getExpandedState(element));
		}
	}

	private void addFilterActions() {
		for (IConfigurationElement config : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.php.ui.explorerFilters")) { //$NON-NLS-1$
			try {
				ViewerFilter filter = (ViewerFilter) config.createExecutableExtension("class"); //$NON-NLS-1$
				IAction action = new Action(config.getAttribute("name"), IAction.AS_CHECK_BOX) { //$NON-NLS-1$
					public void run() {
						if (isChecked()) {
							fViewer.addFilter(filter);
						} else {
							fViewer.removeFilter(filter);
						}
					}
				};
				action.setId(config.getAttribute("id")); //$NON-NLS-1$
				action.setChecked(Boolean.parseBoolean(config.getAttribute("enabled"))); //$NON-NLS-1$
				action.run();
				getViewSite().getActionBars().getMenuManager().add(action);
			} catch (CoreException e) {
				DLTKUIPlugin.log(e);
			}
		}
	}

	public void setFocus() {
		fViewer.getControl().setFocus();
	}
}
