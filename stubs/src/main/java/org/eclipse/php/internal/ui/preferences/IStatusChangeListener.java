/*
 * Stand-in for the PHP tooling's (PDT) IStatusChangeListener (not served by any registry).
 */
package org.eclipse.php.internal.ui.preferences;

import org.eclipse.core.runtime.IStatus;

public interface IStatusChangeListener {
	void statusChanged(IStatus status);
}
