/* Stand-in for PDT's PhpModelAccess (not served by any registry): type search over the source modules of a search scope,
   parsing them (no persistent index). */
package org.eclipse.php.internal.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.search.ISearchEngine.MatchRule;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.internal.core.SearchScope;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.PHPCorePlugin;

public class PhpModelAccess {
	private static final PhpModelAccess DEFAULT = new PhpModelAccess();

	public static PhpModelAccess getDefault() {
		return DEFAULT;
	}

	/**
	 * Classes and interfaces (namespaces only when trueFlags asks for them) whose name, or fully qualified name when the
	 * searched name holds a backslash, matches case-insensitively; flags must hold trueFlags and none of falseFlags.
	 */
	public IType[] findTypes(String name, MatchRule matchRule, int trueFlags, int falseFlags, IDLTKSearchScope scope,
			IProgressMonitor monitor) {
		String lower = (name.startsWith("\\") ? name.substring(1) : name).toLowerCase(); //$NON-NLS-1$
		List<IType> found = new ArrayList<>();
		try {
			for (ISourceModule module : ((SearchScope) scope).getSourceModules()) {
				for (IType t : module.getAllTypes()) {
					int flags = t.getFlags();
					String candidate = (lower.indexOf('\\') < 0 ? t.getElementName() : t.getFullyQualifiedName("\\")).toLowerCase(); //$NON-NLS-1$
					if ((flags & trueFlags) == trueFlags && (flags & falseFlags) == 0
							&& (!PHPFlags.isNamespace(flags) || PHPFlags.isNamespace(trueFlags))
							&& (matchRule == MatchRule.EXACT ? candidate.equals(lower) : candidate.startsWith(lower))) {
						found.add(t);
					}
				}
			}
		} catch (ModelException e) {
			PHPCorePlugin.log(e);
		}
		return found.toArray(new IType[0]);
	}
}
