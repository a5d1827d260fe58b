/* Stand-in for DLTK's SourceField (not served by any registry): a property or constant from a FieldDeclaration. */
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.core.IField;

public class SourceField extends SourceMember implements IField {
	SourceField(ModelElement parent, FieldDeclaration f) {
		super(parent, f.getName(), f.getModifiers(), f.getNameStart(), f.getNameEnd(), f.sourceStart(), f.sourceEnd());
	}

	SourceField(SourceType parent, String name) {
		super(parent, name, 0, 0, 0, 0, 0);
	}

	public int getElementType() {
		return FIELD;
	}
}
