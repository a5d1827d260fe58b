package org.weldevex.php.framework.ui.zf2.variables;

import org.eclipse.dltk.core.ISourceModule;

/**
 * A variable a ZF2 controller hands to its views, e.g. "albums" from
 * "return new ViewModel(array('albums' => ...))".
 */
public class FrameworkVariable {

	private final String name;
	private final ISourceModule controller;

	public FrameworkVariable(String name, ISourceModule controller) {
		this.name = name;
		this.controller = controller;
	}

	public String getElementName() {
		return name;
	}

	/**
	 * The controller that sets the variable.
	 */
	public ISourceModule getSourceModule() {
		return controller;
	}
}
