/*
 * Stand-in for JSDT's IIncludePathEntry (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.wst.jsdt.core;

public interface IIncludePathEntry {
}
