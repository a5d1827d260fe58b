/*
 * Tree node wrapping one module folder; it exposes the folder and takes its label from the
 * folder's resource name.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.dltk.core.IScriptFolder;

public class MVCModuleNode {

	private IScriptFolder scriptFolder;

	public MVCModuleNode(IScriptFolder scriptFolder) {
		this.scriptFolder = scriptFolder;
	}

	public IScriptFolder getScriptFolder() {
		return scriptFolder;
	}

	public String toString() {
		return scriptFolder.getResource().getName();
	}
}
