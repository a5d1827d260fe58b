/* Stand-in for DLTK's ModelElementDelta and DeltaProcessor (not served by any registry): the model delta computed from a
   workspace resource delta (projects, folders and PHP files added, removed or changed). */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementDelta;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.eclipse.php.internal.core.PHPToolkitUtil;

/**
 * Carries no flags, so a listener cannot tell a content change from a change in children the way
 * DLTK's F_CONTENT and F_CHILDREN flags allow.
 */
public class ModelDelta implements IModelElementDelta {
	private final IModelElement element;
	private final int kind;
	private final List<ModelDelta> children = new ArrayList<>();

	ModelDelta(IModelElement element, int kind) {
		this.element = element;
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public IModelElement getElement() {
		return element;
	}

	public IModelElementDelta[] getAffectedChildren() {
		return children.toArray(new IModelElementDelta[0]);
	}

	private ModelDelta insert(IModelElement e, int k) {
		ModelDelta d = e.getParent().getElementType() == IModelElement.SCRIPT_MODEL ? this : insert(e.getParent(), CHANGED);
		for (ModelDelta c : d.children) {
			if (c.element.equals(e)) {
				return c;
			}
		}
		ModelDelta c = new ModelDelta(e, k);
		d.children.add(c);
		return c;
	}

	/** Members added or removed by a new parse of a module, recursively into the types kept. */
	private void diff(IModelElement[] before, IModelElement[] after) throws ModelException {
		List<IModelElement> b = List.of(before), a = List.of(after);
		for (IModelElement e : a) {
			if (!b.contains(e)) {
				children.add(new ModelDelta(e, ADDED));
			} else if (e instanceof SourceType) {
				ModelDelta d = new ModelDelta(e, CHANGED);
				d.diff(((SourceType) b.get(b.indexOf(e))).getChildren(), ((SourceType) e).getChildren());
				if (!d.children.isEmpty()) {
					children.add(d);
				}
			}
		}
		for (IModelElement e : b) {
			if (!a.contains(e)) {
				children.add(new ModelDelta(e, REMOVED));
			}
		}
	}

	static void resourceChanged(IResourceChangeEvent event) {
		ModelDelta root = new ModelDelta(new Model(), CHANGED);
		try {
			event.getDelta().accept(d -> {
				IResource r = d.getResource();
				int k = d.getKind() == IResourceDelta.ADDED ? ADDED : d.getKind() == IResourceDelta.REMOVED ? REMOVED : CHANGED;
				if (r.getType() == IResource.PROJECT && k == CHANGED
						&& (d.getFlags() & (IResourceDelta.OPEN | IResourceDelta.DESCRIPTION)) != 0) {
					// Opening, closing or a description change of a project becomes ADDED or
					// REMOVED, depending on whether it is a PHP project now, whereas DLTK reports
					// open and close as CHANGED with an opened or closed flag.
					k = PHPToolkitUtil.isPhpProject((IProject) r) ? ADDED : REMOVED;
				}
				if (r.getType() == IResource.ROOT || k == CHANGED && r.getType() != IResource.FILE) {
					return true;
				}
				IModelElement e = ModelManager.create(r);
				if (e != null && (k != CHANGED || (d.getFlags() & IResourceDelta.CONTENT) != 0)) {
					ModelDelta md = root.insert(e, k);
					SourceModule.Info before = k == REMOVED ? SourceModule.CACHE.remove(e) : SourceModule.CACHE.get(e);
					if (k == CHANGED && before != null) {
						md.diff(before.members.toArray(new IModelElement[0]), ((SourceModule) e).getChildren());
					}
				}
				return false;
			});
		} catch (CoreException e) {
			PHPCorePlugin.log(e);
		}
		if (!root.children.isEmpty()) {
			ModelManager.fire(root);
		}
	}
}
