/*
 * Stand-in for the PHP tooling's server definition (PDT, not served by any registry): a named set of attributes.
 */
package org.eclipse.php.internal.server.core;

import java.util.HashMap;
import java.util.Map;

public class Server {
	private final Map<String, String> attributes = new HashMap<String, String>();

	public String getAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
}
