package com.weldevex.php.debug.core.tunneling;

/**
 * A debug tunnel to a remote server, opened by its initializer.
 */
public class TunnelConfiguration {

	/** Opens the tunnel: whether it is connected, and its local port. */
	public interface TunnelingInitializer {
		boolean isConnected();

		int getPort();
	}

	private final TunnelingInitializer initializer;

	public TunnelConfiguration(TunnelingInitializer initializer) {
		this.initializer = initializer;
	}

	public TunnelingInitializer getTunnelingInitializer() {
		return initializer;
	}
}
