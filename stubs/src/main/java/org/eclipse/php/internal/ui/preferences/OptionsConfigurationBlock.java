/*
 * Stand-in for the PHP tooling's (PDT) OptionsConfigurationBlock (not served by any registry): a block of
 * preference keys read from the project, instance and default scopes; changes go to a working copy of
 * the first scope.
 */
package org.eclipse.php.internal.ui.preferences;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.php.internal.ui.preferences.util.Key;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;
import org.eclipse.ui.preferences.IWorkingCopyManager;
import org.eclipse.ui.preferences.WorkingCopyManager;

public abstract class OptionsConfigurationBlock {

	private final IScopeContext[] fLookupOrder;
	private final IWorkingCopyManager fManager;

	public OptionsConfigurationBlock(IStatusChangeListener context, IProject project, Key[] allKeys,
			IWorkbenchPreferenceContainer container) {
		fManager = container == null ? new WorkingCopyManager() : container.getWorkingCopyManager();
		fLookupOrder = project == null
				? new IScopeContext[] { InstanceScope.INSTANCE, DefaultScope.INSTANCE }
				: new IScopeContext[] { new ProjectScope(project), InstanceScope.INSTANCE, DefaultScope.INSTANCE };
	}

	protected static Key getKey(String plugin, String key) {
		return new Key(plugin, key);
	}

	protected void setShell(Shell shell) {
	}

	protected String getValue(Key key) {
		return key.getStoredValue(fLookupOrder, fManager);
	}

	/** Sets the value in the first scope's working copy. */
	protected void setValue(Key key, String value) {
		key.setStoredValue(fLookupOrder[0], value, fManager);
	}
}
