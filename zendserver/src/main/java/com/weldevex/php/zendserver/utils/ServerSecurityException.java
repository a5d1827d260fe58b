/*
 * Checked exception carrying a message, such as a server response's error text.
 */
package com.weldevex.php.zendserver.utils;

public class ServerSecurityException extends Exception {

	public ServerSecurityException(String message) {
		super(message);
		
	}
}
