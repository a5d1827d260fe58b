/*
 * Stand-in for JSDT's IJavaScriptProject (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.wst.jsdt.core;

public interface IJavaScriptProject {
}
