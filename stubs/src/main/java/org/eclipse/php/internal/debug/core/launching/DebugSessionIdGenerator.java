/*
 * Stand-in for the PHP tooling's debug session id source (PDT, not served by any registry): a new id per call.
 */
package org.eclipse.php.internal.debug.core.launching;

import java.util.concurrent.atomic.AtomicInteger;

public class DebugSessionIdGenerator {
	private static final AtomicInteger last = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFFFF));

	public static int generateSessionID() {
		return last.incrementAndGet();
	}
}
