/*
 * Stand-in for the PHP tooling's (PDT) StatusUtil (not served by any registry).
 */
package org.eclipse.php.internal.ui.util;

import org.eclipse.core.runtime.IStatus;

public class StatusUtil {

	/** The first status of the highest severity. */
	public static IStatus getMostSevere(IStatus[] status) {
		IStatus max = null;
		for (IStatus s : status) {
			if (max == null || s.getSeverity() > max.getSeverity()) {
				max = s;
			}
		}
		return max;
	}
}
