/* Stand-in for the PHP tooling's (PDT) PHPTextSequenceUtilities (not served by any registry): backward readers over text; positions are exclusive ends. */
package org.eclipse.php.internal.core.util.text;

public class PHPTextSequenceUtilities {

	/** The index after the last non-whitespace character before startPosition. */
	public static int readBackwardSpaces(CharSequence text, int startPosition) {
		int i = startPosition;
		while (i > 0 && Character.isWhitespace(text.charAt(i - 1))) {
			i--;
		}
		return i;
	}

	/** The start of the identifier (with a leading '$' if includeDollar) ending before startPosition. */
	public static int readIdentifierStartIndex(CharSequence text, int startPosition, boolean includeDollar) {
		int i = startPosition;
		while (i > 0 && isIdentifierPart(text.charAt(i - 1))) {
			i--;
		}
		return includeDollar && i > 0 && text.charAt(i - 1) == '$' ? i - 1 : i;
	}

	private static boolean isIdentifierPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c >= 0x7f;
	}
}
