/* Stand-in for the PHP tooling's (PDT) GlobalTypesStrategy (not served by any registry): base of the strategies proposing global types. */
package org.eclipse.php.internal.core.codeassist.strategies;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.index2.search.ISearchEngine.MatchRule;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractCompletionContext;
import org.eclipse.php.internal.core.model.PhpModelAccess;

public abstract class GlobalTypesStrategy extends AbstractCompletionStrategy {

	public GlobalTypesStrategy(ICompletionContext context) {
		super(context);
	}

	/** The project's types whose names start with the prefix. */
	protected IType[] getTypes(AbstractCompletionContext context) {
		IDLTKSearchScope scope = SearchEngine.createSearchScope(context.getSourceModule().getScriptProject());
		List<IType> types = new ArrayList<IType>();
		for (int flags : new int[] { 0, PHPFlags.AccNameSpace }) {
			types.addAll(Arrays.asList(PhpModelAccess.getDefault().findTypes(context.getPrefix(), MatchRule.PREFIX, flags, 0, scope, null)));
		}
		return types.toArray(new IType[types.size()]);
	}

	public String getNSSuffix(AbstractCompletionContext context) {
		return context.getNextChar() == '\\' ? "" : "\\"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Proposal flags of this strategy; the base adds none. */
	public int getExtraInfo() {
		return 0;
	}
}
