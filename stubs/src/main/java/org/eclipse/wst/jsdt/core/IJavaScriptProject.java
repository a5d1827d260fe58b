/*
 * Stand-in for JSDT's IJavaScriptProject (not served by any registry).
 */
package org.eclipse.wst.jsdt.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IJavaScriptProject {
	IIncludePathEntry[] getRawIncludepath() throws JavaScriptModelException;

	void setRawIncludepath(IIncludePathEntry[] entries, IProgressMonitor monitor) throws JavaScriptModelException;
}
