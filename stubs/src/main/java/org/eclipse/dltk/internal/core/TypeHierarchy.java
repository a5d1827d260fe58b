/* Stand-in for DLTK's TypeHierarchy (not served by any registry): the supertypes of a type, found by fully qualified name
   (case-insensitive) among the types of its project's fragments, sources and libraries. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ITypeHierarchy;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.search.IDLTKSearchScope;

public class TypeHierarchy implements ITypeHierarchy {
	private final Map<IType, List<IType>> supertypes = new LinkedHashMap<>();

	/**
	 * Built once in the constructor by scanning every source module of the project; DLTK's
	 * hierarchies can be refreshed and notify change listeners, which this one cannot.
	 */
	TypeHierarchy(SourceType focus) throws ModelException {
		Map<String, List<IType>> index = new HashMap<>();
		for (ISourceModule module : new SearchScope(focus.getScriptProject(),
				IDLTKSearchScope.SOURCES | IDLTKSearchScope.APPLICATION_LIBRARIES).getSourceModules()) {
			for (IType t : module.getAllTypes()) {
				index.computeIfAbsent(t.getFullyQualifiedName("\\").toLowerCase(), k -> new ArrayList<>()).add(t); //$NON-NLS-1$
			}
		}
		Deque<SourceType> todo = new ArrayDeque<>(List.of(focus));
		while (!todo.isEmpty()) {
			SourceType t = todo.poll();
			if (supertypes.containsKey(t)) {
				continue;
			}
			List<IType> direct = new ArrayList<>();
			for (String name : t.resolvedSuperClasses()) {
				for (IType s : index.getOrDefault(name.toLowerCase(), List.of())) {
					direct.add(s);
					todo.add((SourceType) s);
				}
			}
			supertypes.put(t, direct);
		}
	}

	public IType[] getAllClasses() {
		return supertypes.keySet().toArray(new IType[0]);
	}

	public IType[] getAllSupertypes(IType type) {
		Set<IType> all = new LinkedHashSet<>();
		Deque<IType> todo = new ArrayDeque<>(supertypes.getOrDefault(type, List.of()));
		while (!todo.isEmpty()) {
			IType t = todo.poll();
			if (all.add(t)) {
				todo.addAll(supertypes.getOrDefault(t, List.of()));
			}
		}
		return all.toArray(new IType[0]);
	}
}
