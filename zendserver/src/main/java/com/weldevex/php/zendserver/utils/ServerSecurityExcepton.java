package com.weldevex.php.zendserver.utils;

public class ServerSecurityExcepton extends Exception {

	/**
	 * The message may be null when the response has no message element.
	 */
	public ServerSecurityExcepton(String message) {
		super(message);
		
	}
}
