/* Stand-in for PDT's TarException (not served by any registry): a malformed tar archive. */
package org.eclipse.php.internal.core.tar;

public class TarException extends Exception {
	private static final long serialVersionUID = 1L;

	public TarException(String message) {
		super(message);
	}
}
