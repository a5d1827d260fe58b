/* Stand-in for DLTK's IMember (not served by any registry): a type, method or field parsed from a source module. */
package org.eclipse.dltk.core;

public interface IMember extends IModelElement {
	/** PHPFlags bits; for types, as modified by the registered indexing visitors. */
	int getFlags() throws ModelException;

	ISourceModule getSourceModule();

	ISourceRange getNameRange() throws ModelException;

	ISourceRange getSourceRange() throws ModelException;
}
