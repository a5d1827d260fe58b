/*
 * Tree content provider for the MVC view. It shows only open framework projects and, under each
 * one, MVC group nodes: controllers, models and views for version-1 projects, or one node per
 * module for other versions, where each module holds controllers and views groups. Types expand to
 * their methods ending in "action". Model change events reach elementChanged, which walks the
 * delta, maps added elements to their group parent through internalGetParentGroupNode and collects
 * refresh, add and remove runnables. Those runnables run at once on the display thread, or are
 * queued in fPendingUpdates and drained later by runPendingUpdates through asyncExec.
 */
package org.weldevex.php.framework.ui.views;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dltk.core.ElementChangedEvent;
import org.eclipse.dltk.core.IElementChangedListener;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementDelta;
import org.eclipse.dltk.core.IOpenable;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.Model;
import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerContentProvider;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.ui.views.MvcOutlineGroups.Groups;
import org.weldevex.php.framework.ui.zf2.ProjectMvcModel;

@SuppressWarnings("restriction")
public class MVCContentProvider extends ScriptExplorerContentProvider implements
		ITreeContentProvider, IElementChangedListener, IPropertyChangeListener {

	public static final Object[] EMPTY = new Object[] { new Object() };
	/**
	 * Set by inputChanged; executeProjOutlineRunnables dereferences it without a null check, so no
	 * event may be handled before the viewer input has been set.
	 */
	private TreeViewer fViewer;
	private Object fInput;
	/**
	 * Runnables waiting for the display thread; guarded by synchronized(this) and reset to null
	 * each time they are drained.
	 */
	private Collection fPendingUpdates = null;

	public MVCContentProvider(boolean provideMembers) {
		super(provideMembers);
	}

	protected Object getViewerInput() {
		return fInput;
	}

	public void elementChanged(ElementChangedEvent event) {
		ArrayList runnables = new ArrayList();
		try {
			// If the input is gone, a single refresh of the input replaces delta processing, and
			// the finally block still runs what was collected.
			if (inputDeleted(runnables)) {
				return;
			}

			processDelta(event.getDelta(), runnables);

		} catch (ModelException e) {
			DLTKUIPlugin.log(e);
		} finally {
			// Runs in finally so that runnables gathered before a ModelException are still
			// applied.
			executeProjOutlineRunnables(runnables);
		}
	}

	protected final void executeProjOutlineRunnables(Collection runnables) {
		Control ctrl = fViewer.getControl();
		if (ctrl == null || ctrl.isDisposed()) {
			return;
		}
		// On the display thread, updates run immediately; from any other thread they are merged
		// into fPendingUpdates and one asyncExec is posted per call.
		if (ctrl.getDisplay().getThread() == Thread.currentThread()) {
			runUpdates(runnables);
		} else {
			synchronized (this) {
				if (fPendingUpdates == null) {
					fPendingUpdates = runnables;
				} else {
					fPendingUpdates.addAll(runnables);
				}
			}

			ctrl.getDisplay().asyncExec(new Runnable() {
				public void run() {
					runPendingUpdates();
				}
			});

		}
	}

	public void runPendingUpdates() {
		Collection pendingUpdates;
		synchronized (this) {
			// Taking and clearing the queue under the lock means several posted asyncExec calls
			// drain it once. For example, two background events queue lists A and B; the first
			// posted run executes A plus B, and the second finds null and returns.
			pendingUpdates = fPendingUpdates;
			fPendingUpdates = null;
		}
		if (pendingUpdates == null || fViewer == null) {
			return;
		}

		Control control = fViewer.getControl();
		if (control != null && !control.isDisposed()) {
			runUpdates(pendingUpdates);
		}
	}

	private void runUpdates(Collection runnables) {
		Iterator runnableIterator = runnables.iterator();
		while (runnableIterator.hasNext()) {
			((Runnable) runnableIterator.next()).run();

		}
	}

	private boolean inputDeleted(Collection runnables) {
		// A null input is never treated as deleted, but any non-null input that is not an existing
		// ISourceModule or IResource is, so for such inputs every event posts a refresh of the
		// whole input.
		if (fInput == null) {
			return false;
		}
		if (fInput instanceof ISourceModule && ((ISourceModule) fInput).exists()) {
			return false;
		}
		if (fInput instanceof IResource && ((IResource) fInput).exists()) {
			return false;
		}

		postRefresh(fInput, 0, fInput, runnables);
		return true;
	}

	@Override
	public Object[] getChildren(Object element) {
		if (element instanceof Model) {
			try {
				// At the model level, only open projects for which isFrameworkProject is true are
				// listed. On ModelException the error is logged and the element falls through to
				// the later checks and finally to super.getChildren.
				List<IScriptProject> list = new ArrayList<IScriptProject>();
				for (IScriptProject iScriptProject : ((Model) element)
						.getScriptProjects()) {
					if (iScriptProject.isOpen()
							&& ZendFrameworkPlugin
									.isFrameworkProject(iScriptProject
											.getProject()))
						list.add(iScriptProject);
				}
				return list.toArray(new IScriptProject[list.size()]);
			} catch (ModelException e) {
				ZendFrameworkPlugin.log(e);
			}
		}
		if (element instanceof IScriptProject) {
			// Defaults to version 1 when the version lookup fails, so such projects get the three
			// flat groups.
			int projVer = 1;
			try {
				projVer = ZendFramework
						.getZendFrameworkVersion((IScriptProject) element);
			} catch (CoreException e) {
				ZendFrameworkPlugin.log(e);
			}
			if (projVer == 1)
				return getZF1projectNodes(element);
			return getZF2projectNodes(element);
		}
		final List<Object> results = new ArrayList<Object>();
		if (element instanceof MvcOutlineGroups) {
			try {
				// The job computes the group's children and posts a refresh under the project's
				// parent; join blocks the caller until the job ends, after which the children are
				// fetched again on the calling thread and returned.
				Job job = new Job("") { //$NON-NLS-1$

					@Override
					public IStatus run(IProgressMonitor monitor) {
						try {
							monitor.beginTask("", IProgressMonitor.UNKNOWN);
							Object[] children = ((MvcOutlineGroups) element)
									.getChildren();
							results.addAll(Arrays.asList(children));
						} finally {
							monitor.done();
						}
						postRefresh(internalGetParent(((MvcOutlineGroups) element)
								.getScriptProject()), element, new ArrayList());
						return Status.OK_STATUS;
					}
				};
				job.setName(FrameworkMessages.MVCContentProvider_0);
				job.setUser(false);
				job.schedule();
				job.join();
			} catch (InterruptedException e) {
				ZendFrameworkPlugin.log(e);
			}
			return ((MvcOutlineGroups) element).getChildren();
		}
		// get method children
		if (element instanceof IType) {
			try {
				IMethod[] methods = ((IType) element).getMethods();
				List<IMethod> result = new ArrayList<IMethod>();
				for (IMethod method : methods) {
					// Case-insensitive suffix test: indexAction and SAVEACTION are kept, while
					// init is dropped.
					if (method.getElementName().toLowerCase().endsWith("action")) { //$NON-NLS-1$
						result.add(method);
					}
				}
				return result.toArray();
			} catch (ModelException e) {
				ZendFrameworkPlugin.log(e);
			}
		}
		if (element instanceof MVCModuleNode) {
			MVCModuleNode module = (MVCModuleNode) element;
			// Module nodes get controllers and views groups built from the module folder; there is
			// no models group at this level.
			return new Object[] {
					new MvcOutlineGroups(module.getScriptFolder(),
							Groups.GROUP_CONTROLLERS, 2),
					new MvcOutlineGroups(module.getScriptFolder(),
							Groups.GROUP_VIEWS, 2) };
		}
		return super.getChildren(element);

	}

	private Object[] getZF2projectNodes(Object element) {
		IScriptProject sproject = (IScriptProject) element;
		IScriptFolder[] modulesDirs;
		try {
			// A CoreException yields an empty array, so the project shows no module nodes.
			modulesDirs = ProjectMvcModel.getModules(sproject);
		} catch (CoreException e) {
			return new Object[0];
		}
		Object[] out = new Object[modulesDirs.length];
		for (int i = 0; i < modulesDirs.length; i++) {
			out[i] = new MVCModuleNode(modulesDirs[i]);
		}
		return out;
	}

	private Object[] getZF1projectNodes(Object element) {

		return new Object[] {
				new MvcOutlineGroups((IScriptProject) element,
						Groups.GROUP_CONTROLLERS),
				new MvcOutlineGroups((IScriptProject) element,
						Groups.GROUP_MODELS),
				new MvcOutlineGroups((IScriptProject) element,
						Groups.GROUP_VIEWS), };
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof MvcOutlineGroups) {
			return ((MvcOutlineGroups) element).hasChildren();
		}
		if (element instanceof IScriptProject) {
			// Projects always report children, so they stay expandable without resolving their
			// version or modules first.
			return true;
		}
		return super.hasChildren(element);
	}

	/**
	 * Returns the group node an element should appear under, or null when no rule matches;
	 * processDelta treats null as the cue to refresh instead of inserting.
	 */
	protected Object internalGetParentGroupNode(Object element) {
		Object parent = null;

		if (element instanceof MvcOutlineGroups) {
			parent = ((MvcOutlineGroups) element).getScriptProject();
		} else if (element instanceof IType) {
			IModelElement modelElement = (IModelElement) element;
			// Types are placed by the resource that holds them: model resources go under the
			// models group and controller resources under the controllers group, while other types
			// get no group.
			if (MvcOutlineUtils.isModel(modelElement.getResource())) {
				parent = new MvcOutlineGroups(
						modelElement.getScriptProject(), Groups.GROUP_MODELS);
			} else if (MvcOutlineUtils.isController(modelElement.getResource())) {
				parent = new MvcOutlineGroups(
						modelElement.getScriptProject(),
						Groups.GROUP_CONTROLLERS);
			}
		}
		// Projects map to their model parent and methods to their declaring element, so those keep
		// the ordinary hierarchy.
		if (element instanceof IScriptProject) {
			parent = ((IScriptProject) element).getParent();
		} else if (element instanceof ISourceModule) {
			ISourceModule sourceModule = (ISourceModule) element;
			// Only source modules recognised as views get a group parent; other source modules
			// yield null.
			if (MvcOutlineUtils.isView(sourceModule.getResource())) {
				parent = new MvcOutlineGroups(
						sourceModule.getScriptProject(), Groups.GROUP_VIEWS);
			}
		}
		if (element instanceof IMethod) {
			IMethod method = (IMethod) element;
			parent = method.getParent();
		}

		return parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface
	 * .viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		super.inputChanged(viewer, oldInput, newInput);
		fViewer = (TreeViewer) viewer;
		// The input is only replaced when it differs by equals, so an equal new input keeps the
		// existing instance.
		if (this.fInput == null || !this.fInput.equals(newInput)) {
			this.fInput = newInput;
		}
	}

	private boolean processDelta(IModelElementDelta delta, Collection runnables)
			throws ModelException {

		int kind = delta.getKind();

		IModelElement element = delta.getElement();

		// insert/remove
		if (kind == IModelElementDelta.ADDED) {

			// An added element with a known group parent is inserted there. Otherwise a refresh is
			// posted on the whole project for openable elements such as source modules, or on the
			// direct parent for members such as methods.
			Object parent = internalGetParentGroupNode(element);

			IModelElement refreshRoot;
			if (element instanceof IOpenable) {
				refreshRoot= element.getScriptProject();
			} else {
				refreshRoot= element.getParent();
			}

			if (parent == null) {
				postRefresh(refreshRoot, 0, element, runnables);
				return false;
			}

			postAdd(parent, element, runnables);
		} else if (kind == IModelElementDelta.REMOVED) {

			// Removals are posted directly, and their child deltas are not visited.
			postRemove(element, runnables);
			return false;
		}

		// Additions with a parent and all other delta kinds, such as changes, continue into the
		// child deltas.
		handleAffectedChildren(delta, element, runnables);
		return false;
	}

	public void postRefresh(Object root, Object affectedElement,
			Collection runnables) {
		// Overload that forwards to the inherited refresh with 0 as the second argument.
		super.postRefresh(root, 0, affectedElement, runnables);
	}

	void handleAffectedChildren(IModelElementDelta delta, IModelElement element,
			Collection runnables) throws ModelException {
		IModelElementDelta[] affectedChildren = delta.getAffectedChildren();

		// For example, with children [module A, module B, method], the count reaches 2 at B, so
		// the input is refreshed and the method delta is never processed.
		if (affectedChildren.length > 1) {
			int count = 0;
			for (int i = 0; i < affectedChildren.length; i++) {
				final IModelElement child = affectedChildren[i].getElement();
				if (child instanceof IOpenable) {
					count++;
				}
				// several openable children changed: refresh the whole input
				if (count > 1) {
					postRefresh(fInput, 0, element, runnables);
					return;
				}
			}
		}
		// processDelta returns false on every path, so this loop visits each affected child in
		// order.
		for (int i = 0; i < affectedChildren.length; i++) {
			if (processDelta(affectedChildren[i], runnables)) {
				return;
			}
		}
	}
}
