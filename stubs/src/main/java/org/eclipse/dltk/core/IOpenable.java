/* Stand-in for DLTK's IOpenable (not served by any registry): marks projects, fragments, folders and source modules. */
package org.eclipse.dltk.core;

public interface IOpenable {
}
