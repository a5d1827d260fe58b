/*
 * Stand-in for DLTK's IEvaluatedType (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ti.types;

public interface IEvaluatedType {
}
