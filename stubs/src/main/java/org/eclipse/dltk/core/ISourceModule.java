/* Stand-in for DLTK's ISourceModule (not served by any registry): a .php/.phtml file; members come from parsing it. */
package org.eclipse.dltk.core;

public interface ISourceModule extends IModelElement, IParent, IOpenable {
	String getSource() throws ModelException;

	/** Top-level types (namespaces hold their classes as nested types). */
	IType[] getTypes() throws ModelException;

	IType[] getAllTypes() throws ModelException;

	/** The innermost type, method or field whose source range holds the offset, or null. */
	IModelElement getElementAt(int offset) throws ModelException;
}
