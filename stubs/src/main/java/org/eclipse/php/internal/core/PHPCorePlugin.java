/* Stand-in for PDT's PHPCorePlugin (not served by any registry): its id and logging to the platform log. */
package org.eclipse.php.internal.core;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PHPCorePlugin {
	public static final String ID = "org.eclipse.php.core"; //$NON-NLS-1$

	public static void log(Throwable e) {
		ILog.of(PHPCorePlugin.class).log(new Status(IStatus.ERROR, ID, String.valueOf(e.getMessage()), e));
	}
}
