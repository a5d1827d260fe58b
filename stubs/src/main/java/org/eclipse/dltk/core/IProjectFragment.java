/* Stand-in for DLTK's IProjectFragment (not served by any registry): a source folder or library folder of a project. */
package org.eclipse.dltk.core;

public interface IProjectFragment extends IModelElement, IParent, IOpenable {
	int K_SOURCE = 1;
	int K_BINARY = 2;

	int getKind() throws ModelException;

	boolean isExternal();

	/** All script folders below the fragment root (flat, the root folder "" included). */
	IModelElement[] getChildren() throws ModelException;
}
