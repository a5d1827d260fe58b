package com.weldevex.php.debug.core.launch;

import org.eclipse.php.internal.debug.core.PHPDebugPlugin;
import org.eclipse.php.internal.debug.core.launching.DebugSessionIdGenerator;

/**
 * Adds the debugger's query to a URL: start of the session (debug or profile), the host and port the
 * debugger connects back to, a new session id and, when asked, the break at the first line.
 */
@SuppressWarnings("nls")
public class URLGenerator {
	public static final String ZEND_DEBUGGER_ID = "org.eclipse.php.debug.core.zendDebugger";

	public static String generateQuery(String url, boolean profile, URLLaunchConfiguration config) {
		StringBuilder query = new StringBuilder(url);
		query.append(url.indexOf('?') == -1 ? '?' : '&');
		query.append(profile ? "start_profile=1" : "start_debug=1");
		query.append("&debug_host=").append(PHPDebugPlugin.getDebugHosts());
		query.append("&debug_port=").append(PHPDebugPlugin.getDebugPort(ZEND_DEBUGGER_ID));
		query.append("&debug_session_id=").append(DebugSessionIdGenerator.generateSessionID());
		if (config.isBreakAtFirstLine()) {
			query.append("&debug_stop=1");
		}
		return query.toString();
	}
}
