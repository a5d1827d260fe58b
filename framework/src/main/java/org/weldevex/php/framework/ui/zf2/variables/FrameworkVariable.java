package org.weldevex.php.framework.ui.zf2.variables;

/**
 * A variable a ZF2 controller hands to its views, e.g. "albums" from
 * "return new ViewModel(array('albums' => ...))".
 */
public class FrameworkVariable {

	private final String name;

	public FrameworkVariable(String name) {
		this.name = name;
	}

	public String getElementName() {
		return name;
	}
}
