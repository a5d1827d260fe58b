/* Stand-in for DLTK's IParent (not served by any registry): an element with children. */
package org.eclipse.dltk.core;

public interface IParent {
	IModelElement[] getChildren() throws ModelException;
}
