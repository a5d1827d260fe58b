/* Stand-in for the PHP tooling's (PDT) PHPTypeInferenceUtils (not served by any registry): helpers over evaluated types. */
package org.eclipse.php.internal.core.typeinference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.ISourceModuleContext;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.dltk.ti.types.MultiTypeType;

public class PHPTypeInferenceUtils {

	/** The distinct types: null if none, the type itself if one, else a MultiTypeType. */
	public static IEvaluatedType combineTypes(Collection<IEvaluatedType> evaluatedTypes) {
		Set<IEvaluatedType> types = new LinkedHashSet<IEvaluatedType>();
		for (IEvaluatedType type : evaluatedTypes) {
			if (type instanceof MultiTypeType) {
				types.addAll(((MultiTypeType) type).getTypes());
			} else if (type != null) {
				types.add(type);
			}
		}
		if (types.size() < 2) {
			return types.isEmpty() ? null : types.iterator().next();
		}
		return new MultiTypeType(new ArrayList<IEvaluatedType>(types));
	}

	public static IType[] getModelElements(IEvaluatedType evaluatedType, ISourceModuleContext context, int offset) {
		throw new UnsupportedOperationException("F18");
	}
}
