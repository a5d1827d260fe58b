/* Stand-in for DLTK's MultiTypeType (not served by any registry): several possible types of one expression. */
package org.eclipse.dltk.ti.types;

import java.util.List;

public class MultiTypeType implements IEvaluatedType {
	private final List<IEvaluatedType> types;

	public MultiTypeType(List<IEvaluatedType> types) {
		this.types = types;
	}

	public List<IEvaluatedType> getTypes() {
		return types;
	}

	public String getTypeName() {
		StringBuilder b = new StringBuilder();
		for (IEvaluatedType t : types) {
			b.append(b.length() > 0 ? "|" : "").append(t.getTypeName());
		}
		return b.toString();
	}
}
