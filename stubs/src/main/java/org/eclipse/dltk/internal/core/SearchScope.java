/* Stand-in for DLTK's search scopes (not served by any registry): the source modules in the fragments of the element's
   project that the include mask selects (sources, libraries). */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IProjectFragment;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.search.IDLTKSearchScope;

public class SearchScope implements IDLTKSearchScope {
	private final IModelElement element;
	private final int mask;

	public SearchScope(IModelElement element, int includeMask) {
		this.element = element;
		this.mask = includeMask;
	}

	public List<ISourceModule> getSourceModules() throws ModelException {
		List<ISourceModule> modules = new ArrayList<>();
		for (IProjectFragment f : element.getScriptProject().getProjectFragments()) {
			if ((mask & (f.getKind() == IProjectFragment.K_SOURCE ? SOURCES : APPLICATION_LIBRARIES)) != 0) {
				f.accept(e -> {
					if (e instanceof ISourceModule) {
						modules.add((ISourceModule) e);
					}
					return !(e instanceof ISourceModule);
				});
			}
		}
		return modules;
	}
}
