/* Stand-in for the PHP tooling's (PDT) TextSequence (not served by any registry): a piece of document text (a statement up to the completion offset). */
package org.eclipse.php.internal.core.util.text;

public class TextSequence implements CharSequence {
	private final String text;

	public TextSequence(String text) {
		this.text = text;
	}

	public int length() {
		return text.length();
	}

	public char charAt(int index) {
		return text.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return text.substring(start, end);
	}

	public String toString() {
		return text;
	}
}
