/* Stand-in for DLTK's IModelElement (not served by any registry): a handle on the script model over the workspace. */
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IModelElement extends IAdaptable {
	int SCRIPT_MODEL = 1;
	int SCRIPT_PROJECT = 2;
	int PROJECT_FRAGMENT = 3;
	int SCRIPT_FOLDER = 4;
	int SOURCE_MODULE = 5;
	int TYPE = 7;
	int FIELD = 8;
	int METHOD = 9;

	String getElementName();

	int getElementType();

	IModelElement getParent();

	IModelElement getAncestor(int ancestorType);

	IScriptProject getScriptProject();

	/** The workspace resource, or null for elements of external libraries and for members. */
	IResource getResource();

	IResource getCorrespondingResource() throws ModelException;

	IPath getPath();

	boolean exists();

	void accept(IModelElementVisitor visitor) throws ModelException;
}
