/* Stand-in for DLTK's IAccessRule (not served by any registry): only the type of BuildpathEntry.NO_ACCESS_RULES. */
package org.eclipse.dltk.core;

public interface IAccessRule {
}
