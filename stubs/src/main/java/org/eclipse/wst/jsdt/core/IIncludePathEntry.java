/*
 * Stand-in for JSDT's IIncludePathEntry (not served by any registry).
 */
package org.eclipse.wst.jsdt.core;

public interface IIncludePathEntry {
}
