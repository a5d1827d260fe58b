/* Stand-in for DLTK's SourceType (not served by any registry): a class, interface or namespace from a TypeDeclaration;
   its flags are the declaration's modifiers as changed by the registered PHP indexing visitors. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ITypeHierarchy;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.core.compiler.PHPFlags;

public class SourceType extends SourceMember implements IType {
	private final String[] superClasses;
	private final List<IField> fields = new ArrayList<>();
	private final List<IMethod> methods = new ArrayList<>();
	private final List<IType> types = new ArrayList<>();

	SourceType(ModelElement parent, TypeDeclaration t) {
		super(parent, t.getName(), ModelManager.typeFlags(t), t.getNameStart(), t.getNameEnd(), t.sourceStart(), t.sourceEnd());
		superClasses = t.getSuperClassNames() == null ? new String[0] : t.getSuperClassNames();
		for (FieldDeclaration f : t.getFields()) {
			fields.add(new SourceField(this, f));
		}
		for (MethodDeclaration m : t.getMethods()) {
			methods.add(new SourceMethod(this, m));
		}
		for (TypeDeclaration nested : t.getTypes()) {
			types.add(new SourceType(this, nested));
		}
	}

	public int getElementType() {
		return TYPE;
	}

	public IField[] getFields() {
		return fields.toArray(new IField[0]);
	}

	public IField getField(String fieldName) {
		for (IField f : fields) {
			if (f.getElementName().equals(fieldName)) {
				return f;
			}
		}
		return new SourceField(this, fieldName);
	}

	public IMethod[] getMethods() {
		return methods.toArray(new IMethod[0]);
	}

	public IType[] getTypes() {
		return types.toArray(new IType[0]);
	}

	public IModelElement[] getChildren() {
		List<IModelElement> children = new ArrayList<>(fields);
		children.addAll(methods);
		children.addAll(types);
		return children.toArray(new IModelElement[0]);
	}

	public String getFullyQualifiedName(String enclosingTypeSeparator) {
		return parent instanceof SourceType ? ((SourceType) parent).getFullyQualifiedName(enclosingTypeSeparator)
				+ enclosingTypeSeparator + name : name;
	}

	/**
	 * The monitor is ignored here; DLTK's version reports progress to it and can be cancelled
	 * through it.
	 */
	public ITypeHierarchy newSupertypeHierarchy(IProgressMonitor monitor) throws ModelException {
		return new TypeHierarchy(this);
	}

	/** The super names resolved against the enclosing namespace and the file's use statements (PHP name resolution). */
	String[] resolvedSuperClasses() throws ModelException {
		String namespace = parent instanceof SourceType && PHPFlags.isNamespace(((SourceType) parent).flags) ? parent.name : ""; //$NON-NLS-1$
		String[] resolved = new String[superClasses.length];
		for (int i = 0; i < resolved.length; i++) {
			String n = superClasses[i];
			int sep = n.indexOf('\\');
			String alias = ((SourceModule) getSourceModule()).info().uses.get((sep < 0 ? n : n.substring(0, sep)).toLowerCase());
			resolved[i] = n.startsWith("\\") ? n.substring(1) //$NON-NLS-1$
					: n.toLowerCase().startsWith("namespace\\") ? namespace + n.substring(9) //$NON-NLS-1$
							: alias != null ? alias + (sep < 0 ? "" : n.substring(sep)) //$NON-NLS-1$
									: namespace.isEmpty() ? n : namespace + '\\' + n;
		}
		return resolved;
	}
}
