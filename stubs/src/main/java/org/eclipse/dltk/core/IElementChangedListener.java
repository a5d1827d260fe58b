/* Stand-in for DLTK's IElementChangedListener (not served by any registry). */
package org.eclipse.dltk.core;

public interface IElementChangedListener {
	void elementChanged(ElementChangedEvent event);
}
