package org.weldevex.php.framework;

/**
 * Raised for a version string that is not a supported Zend Framework version (1.x or 2.x).
 */
public class UnSupportVersionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnSupportVersionException(String version) {
		super("Unsupported Zend Framework version: " + version); //$NON-NLS-1$
	}
}
