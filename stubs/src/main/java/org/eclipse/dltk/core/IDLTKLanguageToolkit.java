/* Stand-in for DLTK's IDLTKLanguageToolkit (not served by any registry). */
package org.eclipse.dltk.core;

public interface IDLTKLanguageToolkit {
	String getNatureId();
}
