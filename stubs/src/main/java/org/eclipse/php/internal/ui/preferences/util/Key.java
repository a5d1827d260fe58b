/*
 * Stand-in for the PHP tooling's (PDT) preference Key (not served by any registry): a preference name in a
 * qualifier's node, read through a scope lookup order.
 */
package org.eclipse.php.internal.ui.preferences.util;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.ui.preferences.IWorkingCopyManager;

public class Key {

	private final String fQualifier;
	private final String fName;

	public Key(String qualifier, String name) {
		fQualifier = qualifier;
		fName = name;
	}

	private IEclipsePreferences getNode(IScopeContext context, IWorkingCopyManager manager) {
		return manager.getWorkingCopy(context.getNode(fQualifier));
	}

	/** The value of the first scope that has one, or null. */
	public String getStoredValue(IScopeContext[] lookupOrder, IWorkingCopyManager manager) {
		for (IScopeContext context : lookupOrder) {
			String value = getNode(context, manager).get(fName, null);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public void setStoredValue(IScopeContext context, String value, IWorkingCopyManager manager) {
		getNode(context, manager).put(fName, value);
	}
}
