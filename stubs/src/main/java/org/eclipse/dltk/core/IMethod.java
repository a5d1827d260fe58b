/* Stand-in for DLTK's IMethod (not served by any registry): a method or function parsed from a source module. */
package org.eclipse.dltk.core;

public interface IMethod extends IMember {
}
