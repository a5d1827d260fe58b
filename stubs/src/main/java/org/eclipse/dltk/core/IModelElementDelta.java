/* Stand-in for DLTK's IModelElementDelta (not served by any registry): model → project → fragment → folder → module. */
package org.eclipse.dltk.core;

public interface IModelElementDelta {
	int ADDED = 1;
	int REMOVED = 2;
	int CHANGED = 4;

	int getKind();

	IModelElement getElement();

	IModelElementDelta[] getAffectedChildren();
}
