/* Stand-in for the PHP tooling's (PDT) AbstractCompletionContext (not served by any registry): keeps the source module, offset, the statement text up to the offset and the identifier prefix typed before it. */
package org.eclipse.php.internal.core.codeassist.contexts;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.internal.core.codeassist.CompletionCompanion;
import org.eclipse.php.internal.core.util.text.PHPTextSequenceUtilities;
import org.eclipse.php.internal.core.util.text.TextSequence;

public abstract class AbstractCompletionContext implements ICompletionContext {
	private CompletionCompanion companion;
	private ISourceModule sourceModule;
	private int offset;
	private String text;
	private TextSequence statementText;
	private String prefix;

	public void init(CompletionCompanion companion) {
		this.companion = companion;
	}

	/** Valid inside PHP code (after an open tag not closed before the offset). */
	public boolean isValid(ISourceModule sourceModule, int offset, CompletionRequestor requestor) {
		this.sourceModule = sourceModule;
		this.offset = offset;
		try {
			text = sourceModule.getSource();
		} catch (ModelException e) {
			return false;
		}
		int open = text.lastIndexOf("<?", offset - 2);
		if (open < 0 || text.lastIndexOf("?>", offset - 2) > open) {
			return false;
		}
		int start = open + (text.startsWith("<?php", open) ? 5 : text.startsWith("<?=", open) ? 3 : 2);
		for (int i = offset - 1; i >= start; i--) {
			char c = text.charAt(i);
			if (c == ';' || c == '{' || c == '}') {
				start = i + 1;
				break;
			}
		}
		if (start > offset) {
			return false;
		}
		statementText = new TextSequence(text.substring(start, offset));
		prefix = text.substring(PHPTextSequenceUtilities.readIdentifierStartIndex(text, offset, true), offset);
		return true;
	}

	/** Whether the statement text before the prefix, spaces skipped, ends with the operator. */
	boolean isAfter(String operator) {
		int p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, statementText.length() - prefix.length());
		return statementText.subSequence(0, p).toString().endsWith(operator);
	}

	public CompletionCompanion getCompanion() {
		return companion;
	}

	public ISourceModule getSourceModule() {
		return sourceModule;
	}

	public int getOffset() {
		return offset;
	}

	public TextSequence getStatementText() {
		return statementText;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getPrefixWithoutProcessing() {
		return prefix;
	}

	/** The first non-space character at or after the offset, 0 at the end of the text. */
	public char getNextChar() {
		int i = offset;
		while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i < text.length() ? text.charAt(i) : 0;
	}
}
