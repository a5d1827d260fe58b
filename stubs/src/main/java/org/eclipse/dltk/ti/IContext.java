/* Stand-in for DLTK's IContext (not served by any registry): the context a type inference goal is evaluated in. */
package org.eclipse.dltk.ti;

public interface IContext {
}
