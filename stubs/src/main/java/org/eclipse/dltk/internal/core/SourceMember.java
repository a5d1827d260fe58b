/* Stand-in for DLTK's SourceRefElement/Member (not served by any registry): a member built from a compiler AST declaration. */
package org.eclipse.dltk.internal.core;

import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParent;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;

public abstract class SourceMember extends ModelElement implements IMember {
	final int flags, nameStart, nameEnd, start, end;

	SourceMember(ModelElement parent, String name, int flags, int nameStart, int nameEnd, int start, int end) {
		super(parent, name);
		this.flags = flags;
		this.nameStart = nameStart;
		this.nameEnd = nameEnd;
		this.start = start;
		this.end = end;
	}

	public int getFlags() {
		return flags;
	}

	public ISourceModule getSourceModule() {
		return (ISourceModule) getAncestor(SOURCE_MODULE);
	}

	public ISourceRange getNameRange() {
		return new SourceRange(nameStart, nameEnd - nameStart);
	}

	public ISourceRange getSourceRange() {
		return new SourceRange(start, end - start);
	}

	public IResource getResource() {
		return parent.getResource();
	}

	public IResource getCorrespondingResource() {
		return null;
	}

	public IPath getPath() {
		return parent.getPath();
	}

	public boolean exists() {
		try {
			return parent.exists() && Arrays.asList(((IParent) parent).getChildren()).contains(this);
		} catch (ModelException e) {
			return false;
		}
	}

	static IModelElement find(IModelElement[] members, int offset) throws ModelException {
		for (IModelElement e : members) {
			SourceMember m = (SourceMember) e;
			if (m.start <= offset && offset <= m.end) {
				IModelElement inner = m instanceof SourceType ? find(((SourceType) m).getChildren(), offset) : null;
				return inner != null ? inner : m;
			}
		}
		return null;
	}
}
