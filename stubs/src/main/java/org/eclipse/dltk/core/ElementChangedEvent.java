/* Stand-in for DLTK's ElementChangedEvent (not served by any registry): carries the model delta of a workspace change. */
package org.eclipse.dltk.core;

import java.util.EventObject;

public class ElementChangedEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ElementChangedEvent(IModelElementDelta delta) {
		super(delta);
	}

	public IModelElementDelta getDelta() {
		return (IModelElementDelta) source;
	}
}
