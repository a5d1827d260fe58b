/* Stand-in for the PHP tooling's (PDT) PHPTypeInferenceUtils (not served by any registry): helpers over evaluated types. */
package org.eclipse.php.internal.core.typeinference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.index2.search.ISearchEngine.MatchRule;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.dltk.ti.ISourceModuleContext;
import org.eclipse.dltk.ti.types.IEvaluatedType;
import org.eclipse.dltk.ti.types.MultiTypeType;
import org.eclipse.php.internal.core.model.PhpModelAccess;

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

	/** The classes and interfaces named by the type(s), in the context's project and its libraries. */
	public static IType[] getModelElements(IEvaluatedType evaluatedType, ISourceModuleContext context, int offset) {
		Set<IType> result = new LinkedHashSet<IType>();
		for (IEvaluatedType type : evaluatedType instanceof MultiTypeType ? ((MultiTypeType) evaluatedType).getTypes()
				: evaluatedType == null ? List.<IEvaluatedType>of() : List.of(evaluatedType)) {
			String name = type.getTypeName();
			IDLTKSearchScope scope = SearchEngine.createSearchScope(context.getSourceModule().getScriptProject());
			IType[] found = PhpModelAccess.getDefault().findTypes(name, MatchRule.EXACT, 0, 0, scope, null);
			result.addAll(Arrays.asList(found.length > 0 || name.indexOf('\\') < 0 ? found
					: PhpModelAccess.getDefault().findTypes(name.substring(name.lastIndexOf('\\') + 1), MatchRule.EXACT, 0, 0,
							scope, null)));
		}
		return result.toArray(new IType[result.size()]);
	}
}
