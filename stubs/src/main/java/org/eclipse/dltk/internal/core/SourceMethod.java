/* Stand-in for DLTK's SourceMethod (not served by any registry): a method or function from a MethodDeclaration. */
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.core.IMethod;

public class SourceMethod extends SourceMember implements IMethod {
	SourceMethod(ModelElement parent, MethodDeclaration m) {
		super(parent, m.getName(), m.getModifiers(), m.getNameStart(), m.getNameEnd(), m.sourceStart(), m.sourceEnd());
	}

	public int getElementType() {
		return METHOD;
	}
}
