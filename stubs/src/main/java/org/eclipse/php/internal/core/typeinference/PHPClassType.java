/* Stand-in for the PHP tooling's (PDT) PHPClassType (not served by any registry): a class type by name. */
package org.eclipse.php.internal.core.typeinference;

import org.eclipse.dltk.ti.types.IEvaluatedType;

public class PHPClassType implements IEvaluatedType {
	private final String typeName;

	public PHPClassType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean equals(Object o) {
		return o instanceof PHPClassType && ((PHPClassType) o).typeName.equalsIgnoreCase(typeName);
	}

	public int hashCode() {
		return typeName.toLowerCase().hashCode();
	}
}
