/* Stand-in for the PHP tooling's (PDT) FakeField (not served by any registry): a field with no declaration, reached
   dynamically through its declaring type (e.g. an action helper through the helper broker); ranges are the type's. */
package org.eclipse.php.internal.core.typeinference;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.core.compiler.PHPFlags;

public class FakeField extends PlatformObject implements IField {
	private final IType type;
	private final String name;

	public FakeField(IType type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getElementName() {
		return name;
	}

	public int getElementType() {
		return FIELD;
	}

	public IModelElement getParent() {
		return type;
	}

	public IModelElement getAncestor(int ancestorType) {
		return ancestorType == FIELD ? this : type.getAncestor(ancestorType);
	}

	public IScriptProject getScriptProject() {
		return type.getScriptProject();
	}

	/**
	 * Null in this stub, whereas a DLTK source member such as PDT's FakeField gives the resource
	 * of the file that holds its declaring type.
	 */
	public IResource getResource() {
		return null;
	}

	public IResource getCorrespondingResource() {
		return null;
	}

	public IPath getPath() {
		return type.getPath();
	}

	public boolean exists() {
		return type.exists();
	}

	public void accept(IModelElementVisitor visitor) throws ModelException {
		visitor.visit(this);
	}

	public int getFlags() {
		return PHPFlags.AccPublic;
	}

	public ISourceModule getSourceModule() {
		return type.getSourceModule();
	}

	public IType getDeclaringType() {
		return type;
	}

	public ISourceRange getNameRange() throws ModelException {
		return type.getNameRange();
	}

	public ISourceRange getSourceRange() throws ModelException {
		return type.getSourceRange();
	}
}
