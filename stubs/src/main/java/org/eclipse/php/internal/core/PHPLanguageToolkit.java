/* Stand-in for PDT's PHPLanguageToolkit (not served by any registry): the PHP language of the script model. */
package org.eclipse.php.internal.core;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;

public class PHPLanguageToolkit implements IDLTKLanguageToolkit {
	private static final PHPLanguageToolkit DEFAULT = new PHPLanguageToolkit();

	public static PHPLanguageToolkit getDefault() {
		return DEFAULT;
	}

	public String getNatureId() {
		return PHPToolkitUtil.NATURE_ID;
	}
}
