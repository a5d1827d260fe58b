/*
 * Stand-in for DLTK's BasicContext (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ti;

public class BasicContext {
}
