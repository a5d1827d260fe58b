/* Stand-in for DLTK's ITypeHierarchy (not served by any registry): supertypes resolved over the project and its buildpath. */
package org.eclipse.dltk.core;

public interface ITypeHierarchy {
	/** The focus type and all its resolved supertypes. */
	IType[] getAllClasses();

	IType[] getAllSupertypes(IType type);
}
