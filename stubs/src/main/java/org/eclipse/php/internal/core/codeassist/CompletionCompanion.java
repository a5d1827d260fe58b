/* Stand-in for the PHP tooling's (PDT) CompletionCompanion (not served by any registry): state shared by the contexts of one completion run (cached supertype hierarchies). */
package org.eclipse.php.internal.core.codeassist;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ITypeHierarchy;
import org.eclipse.dltk.core.ModelException;

public class CompletionCompanion {
	private final Map<IType, ITypeHierarchy> hierarchies = new HashMap<IType, ITypeHierarchy>();

	public ITypeHierarchy getSuperTypeHierarchy(IType type, IProgressMonitor monitor) throws ModelException {
		ITypeHierarchy hierarchy = hierarchies.get(type);
		if (hierarchy == null) {
			hierarchy = type.newSupertypeHierarchy(monitor);
			hierarchies.put(type, hierarchy);
		}
		return hierarchy;
	}
}
