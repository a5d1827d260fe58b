/* Stand-in for DLTK's IType (not served by any registry): a class, interface or namespace parsed from a source module. */
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IType extends IMember, IParent {
	IMethod[] getMethods() throws ModelException;

	IField[] getFields() throws ModelException;

	/** The field of that name (properties start with $), or a handle that does not exist. */
	IField getField(String name);

	/** Nested types: the classes and interfaces of a namespace. */
	IType[] getTypes() throws ModelException;

	String getFullyQualifiedName(String enclosingTypeSeparator);

	ITypeHierarchy newSupertypeHierarchy(IProgressMonitor monitor) throws ModelException;
}
