/*
 * Stand-in for DLTK's ScriptExplorerContentProvider (not served by any registry): a plain tree of the
 * workspace over the script model (PHP projects, folders and source modules as model elements, with their
 * types and members if asked; other resources as they are), refreshed on model and resource changes.
 */
package org.eclipse.dltk.internal.ui.navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.ElementChangedEvent;
import org.eclipse.dltk.core.IElementChangedListener;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParent;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.internal.core.Model;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;

public class ScriptExplorerContentProvider implements ITreeContentProvider, IElementChangedListener,
		IPropertyChangeListener, IResourceChangeListener {

	static final String SHOW_MEMBERS = "explorerCuchildren"; //$NON-NLS-1$
	private boolean fProvideMembers;
	private TreeViewer fViewer;
	private Object fInput;

	public ScriptExplorerContentProvider(boolean provideMembers) {
		fProvideMembers = provideMembers;
	}

	protected IPreferenceStore getPreferenceStore() {
		return DLTKUIPlugin.getDefault().getPreferenceStore();
	}

	protected Object getViewerInput() {
		return fInput;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (fViewer == null && viewer != null) {
			DLTKCore.addElementChangedListener(this);
			ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
			getPreferenceStore().addPropertyChangeListener(this);
		}
		fViewer = (TreeViewer) viewer;
		fInput = newInput;
	}

	public void dispose() {
		DLTKCore.removeElementChangedListener(this);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		getPreferenceStore().removePropertyChangeListener(this);
	}

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object element) {
		try {
			List<Object> result = new ArrayList<Object>();
			// Projects sit directly under the model, and script projects show their folders as
			// resources, with no project fragments or build path containers as DLTK's explorer
			// shows.
			if (element instanceof Model) {
				for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
					result.add(toElement(project));
				}
			} else if (element instanceof IModelElement
					&& ((IModelElement) element).getElementType() >= IModelElement.SOURCE_MODULE) {
				if (element instanceof IParent && (fProvideMembers || !(element instanceof ISourceModule))) {
					return ((IParent) element).getChildren();
				}
			} else {
				IResource resource = element instanceof IModelElement ? ((IModelElement) element).getResource()
						: (IResource) element;
				if (resource instanceof IContainer && resource.isAccessible()) {
					for (IResource member : ((IContainer) resource).members()) {
						result.add(toElement(member));
					}
				}
			}
			return result.toArray();
		} catch (CoreException e) {
			DLTKUIPlugin.log(e);
			return new Object[0];
		}
	}

	/** The model element of a resource, if it has one. */
	private static Object toElement(IResource resource) {
		IModelElement element = DLTKCore.create(resource);
		return element != null && element.exists() ? element : resource;
	}

	public Object getParent(Object element) {
		return internalGetParent(element);
	}

	protected Object internalGetParent(Object element) {
		if (element instanceof IScriptProject || element instanceof IProject) {
			return DLTKCore.create(ResourcesPlugin.getWorkspace().getRoot());
		}
		if (element instanceof IModelElement && ((IModelElement) element).getElementType() > IModelElement.SOURCE_MODULE) {
			return ((IModelElement) element).getParent();
		}
		IResource resource = element instanceof IModelElement ? ((IModelElement) element).getResource() : (IResource) element;
		IContainer parent = resource == null ? null : resource.getParent();
		return parent == null ? null : toElement(parent);
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (SHOW_MEMBERS.equals(event.getProperty())) {
			fProvideMembers = getPreferenceStore().getBoolean(SHOW_MEMBERS);
			refreshAll();
		}
	}

	/**
	 * Every model change refreshes the whole tree, whereas DLTK's provider walks the event's delta
	 * and posts adds, removes and refreshes for just the affected elements.
	 */
	public void elementChanged(ElementChangedEvent event) {
		refreshAll();
	}

	/** Model deltas carry PHP elements only: other files added or removed refresh the tree here. */
	public void resourceChanged(IResourceChangeEvent event) {
		boolean[] other = { false };
		try {
			event.getDelta().accept(delta -> {
				IResource resource = delta.getResource();
				other[0] |= resource.getType() == IResource.FILE && delta.getKind() != IResourceDelta.CHANGED
						&& DLTKCore.create(resource) == null;
				return !other[0];
			});
		} catch (CoreException e) {
			DLTKUIPlugin.log(e);
		}
		if (other[0]) {
			refreshAll();
		}
	}

	private void refreshAll() {
		Collection<Runnable> runnables = new ArrayList<Runnable>();
		postRefresh(getViewerInput(), 0, null, runnables);
		Control control = fViewer == null ? null : fViewer.getControl();
		if (control != null && !control.isDisposed()) {
			control.getDisplay().asyncExec(() -> {
				if (!control.isDisposed()) {
					runnables.forEach(Runnable::run);
				}
			});
		}
	}

	/** Adds a refresh of root (the whole tree for the input or null) to the runnables. */
	protected void postRefresh(Object root, int relation, Object affectedElement, Collection runnables) {
		// The relation and affectedElement arguments are ignored; DLTK's version uses them to also
		// refresh the parent or grandparent of root.
		runnables.add((Runnable) () -> {
			if (root == null || root.equals(fInput)) {
				fViewer.refresh();
			} else {
				fViewer.refresh(root);
			}
		});
	}

	protected void postAdd(Object parent, Object element, Collection runnables) {
		runnables.add((Runnable) () -> fViewer.add(parent, element));
	}

	protected void postRemove(Object element, Collection runnables) {
		runnables.add((Runnable) () -> fViewer.remove(element));
	}
}
