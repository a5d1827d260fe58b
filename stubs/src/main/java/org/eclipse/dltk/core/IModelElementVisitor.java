/* Stand-in for DLTK's IModelElementVisitor (not served by any registry). */
package org.eclipse.dltk.core;

public interface IModelElementVisitor {
	/** Returns whether the children of the element are visited. */
	boolean visit(IModelElement element);
}
