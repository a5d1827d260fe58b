/*
 * Stand-in for DLTK's IContext (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ti;

public interface IContext {
}
