/*
 * Stand-in for the PHP tooling's debug plug-in (PDT, not served by any registry): only the members the
 * plug-ins call. The debug port of a debugger and the debug hosts are read from the instance preferences.
 */
package org.eclipse.php.internal.debug.core;

import java.net.InetAddress;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class PHPDebugPlugin {
	public static final String ID = "org.eclipse.php.debug.core"; //$NON-NLS-1$
	public static final String DEBUG_HOSTS = "debug_hosts"; //$NON-NLS-1$
	public static final String DEFAULT_DEBUG_PORT = "10137"; //$NON-NLS-1$

	private static IEclipsePreferences preferences() {
		return InstanceScope.INSTANCE.getNode(ID);
	}

	/** The port the given debugger listens on: preference "&lt;debuggerId&gt;.port". */
	public static int getDebugPort(String debuggerId) {
		return Integer.parseInt(preferences().get(debuggerId + ".port", DEFAULT_DEBUG_PORT)); //$NON-NLS-1$
	}

	/** The comma separated hosts the debugger connects back to; this machine's loopback address by default. */
	public static String getDebugHosts() {
		return preferences().get(DEBUG_HOSTS, InetAddress.getLoopbackAddress().getHostAddress());
	}
}
