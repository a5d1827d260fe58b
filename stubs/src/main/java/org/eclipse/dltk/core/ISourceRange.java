/* Stand-in for DLTK's ISourceRange (not served by any registry): a character range in a source module. */
package org.eclipse.dltk.core;

public interface ISourceRange {
	int getOffset();

	int getLength();
}
