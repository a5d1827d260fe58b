package com.weldevex.php.debug.core.tunneling;

import java.net.InetAddress;

/**
 * The host a debugger reaches through a tunnel: the tunnel ends on this machine's loopback address.
 */
public class TunnelingHostsCollector {
	public static String getHosts() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}
}
