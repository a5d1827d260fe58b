/*
 * Stand-in for DLTK's IElementChangedListener (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core;

public interface IElementChangedListener {
}
