/*
 * Stand-in for the PHP tooling's debug logger (PDT, not served by any registry): writes to the platform log.
 */
package org.eclipse.php.internal.debug.core;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class Logger {
	public static void logException(String message, Throwable exception) {
		ILog.of(Logger.class).log(new Status(IStatus.ERROR, PHPDebugPlugin.ID, message, exception));
	}
}
