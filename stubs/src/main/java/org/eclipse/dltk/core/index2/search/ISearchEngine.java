/* Stand-in for DLTK's ISearchEngine (not served by any registry): only the match rules of PhpModelAccess. */
package org.eclipse.dltk.core.index2.search;

public interface ISearchEngine {
	enum MatchRule {
		EXACT, PREFIX
	}
}
