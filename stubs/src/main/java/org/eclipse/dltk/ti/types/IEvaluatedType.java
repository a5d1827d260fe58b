/* Stand-in for DLTK's IEvaluatedType (not served by any registry): a type found by type inference. */
package org.eclipse.dltk.ti.types;

public interface IEvaluatedType {
	String getTypeName();
}
