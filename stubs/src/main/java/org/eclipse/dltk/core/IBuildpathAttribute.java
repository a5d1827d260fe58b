/* Stand-in for DLTK's IBuildpathAttribute (not served by any registry): only the type of BuildpathEntry.NO_EXTRA_ATTRIBUTES. */
package org.eclipse.dltk.core;

public interface IBuildpathAttribute {
}
