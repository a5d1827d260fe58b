/* Stand-in for DLTK's SourceRange (not served by any registry). */
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.ISourceRange;

public class SourceRange implements ISourceRange {
	private final int offset, length;

	public SourceRange(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
