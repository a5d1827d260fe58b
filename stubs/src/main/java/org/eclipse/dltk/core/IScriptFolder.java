/* Stand-in for DLTK's IScriptFolder (not served by any registry): a folder of a fragment, named by its relative path. */
package org.eclipse.dltk.core;

public interface IScriptFolder extends IModelElement, IParent, IOpenable {
	/** The source modules directly in the folder. */
	IModelElement[] getChildren() throws ModelException;

	ISourceModule getSourceModule(String name);
}
