package com.weldevex.php.debug.core.tunneling;

/**
 * Plain stand-in for the tunnelling to remote servers (an SSH tunnel to another machine, not rebuilt here):
 * no tunnel is ever opened, so there is no default tunnel and debug sessions use the local debugger settings.
 */
public class TunnelingManager {
	public static TunnelConfiguration getDefaultTunnel() {
		return null;
	}
}
