/* Stand-in for DLTK's ModelElement (not served by any registry): base of the model handles; equal when of the same
   class with equal names and parents. */
package org.eclipse.dltk.internal.core;

import java.util.Objects;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.IParent;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;

public abstract class ModelElement extends PlatformObject implements IModelElement {
	final ModelElement parent;
	final String name;

	ModelElement(ModelElement parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public String getElementName() {
		return name;
	}

	public IModelElement getParent() {
		return parent;
	}

	public IModelElement getAncestor(int ancestorType) {
		IModelElement e = this;
		while (e != null && e.getElementType() != ancestorType) {
			e = e.getParent();
		}
		return e;
	}

	public IScriptProject getScriptProject() {
		return (IScriptProject) getAncestor(SCRIPT_PROJECT);
	}

	/**
	 * Returns the resource even when the element does not exist, whereas DLTK throws a
	 * ModelException for an element that is not present.
	 */
	public IResource getCorrespondingResource() {
		return getResource();
	}

	public boolean exists() {
		IResource r = getResource();
		return r != null ? r.exists() : getPath().toFile().exists();
	}

	public void accept(IModelElementVisitor visitor) throws ModelException {
		if (visitor.visit(this) && this instanceof IParent) {
			for (IModelElement child : ((IParent) this).getChildren()) {
				child.accept(visitor);
			}
		}
	}

	public <T> T getAdapter(Class<T> adapter) {
		IResource r = getResource();
		return adapter.isInstance(r) ? adapter.cast(r) : super.getAdapter(adapter);
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && name.equals(((ModelElement) o).name)
				&& Objects.equals(parent, ((ModelElement) o).parent);
	}

	public int hashCode() {
		return Objects.hash(name, parent);
	}

	public String toString() {
		return name;
	}
}
