/*
 * Wraps a ZendFrameworkVersionConfigurationBlock in a titled SWT group so a wizard page can show
 * the version combo. The constructor builds the group and a two-column inner composite. It then
 * obtains the listener, project and block through overridable methods and has the block create its
 * controls in that composite.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.php.internal.ui.preferences.IStatusChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public class ZendFrameworkVersionGroup {

	private ZendFrameworkVersionConfigurationBlock fConfigurationBlock;

	private Group fGroup;

	public ZendFrameworkVersionGroup(Composite parent) {
		
		fGroup = new Group(parent, SWT.NONE);
		fGroup.setFont(parent.getFont());
		GridLayout layout = new GridLayout();

		fGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		fGroup.setLayoutData(data);
		fGroup.setText(Messages.getString("ZendFrameworkVersionGroup.0")); //$NON-NLS-1$

		Composite versionComposite = new Composite(fGroup, SWT.NONE);
		versionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		versionComposite.setLayout(new GridLayout(2, false));
		
		fConfigurationBlock = createConfigurationBlock(
				getNewStatusChangedListener(), getProject(), null);
		fConfigurationBlock.createContents(versionComposite);
	}

	/**
	 * Subclasses may override this to supply a different block; the constructor passes a null
	 * preference container.
	 */
	protected ZendFrameworkVersionConfigurationBlock createConfigurationBlock(
			IStatusChangeListener listener, IProject project,
			IWorkbenchPreferenceContainer container) {
		return new ZendFrameworkVersionConfigurationBlock(listener,
				project, container);
	}

	protected IProject getProject() {
		// Returns a workspace handle for a fixed name; IWorkspaceRoot.getProject gives a handle
		// whether or not that project exists.
		return ResourcesPlugin.getWorkspace().getRoot().getProject("DUMMY______________Project"); //$NON-NLS-1$
	}

	protected IStatusChangeListener getNewStatusChangedListener() {
		// Status changes from the block are ignored.
		return new IStatusChangeListener() {
			public void statusChanged(IStatus status) {
			}
		};
	}

	/**
	 * Shows or hides the whole group, version controls included.
	 */
	public void setVisible(boolean visible) {
		fGroup.setVisible(visible);
	}

	public void setPropertiesInDataModel() {
		@SuppressWarnings("unused")
		String version = fConfigurationBlock.getVersionValue();
	}
}
