/* Stand-in for DLTK's IField (not served by any registry): a property ($name) or constant parsed from a source module. */
package org.eclipse.dltk.core;

public interface IField extends IMember {
}
