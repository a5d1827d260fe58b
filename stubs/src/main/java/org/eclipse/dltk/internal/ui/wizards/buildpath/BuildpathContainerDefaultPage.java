/*
 * Stand-in for DLTK's BuildpathContainerDefaultPage (not served by any registry): the base of the pages
 * registered at org.eclipse.dltk.ui.buildpathContainerPage; by default it edits the container path.
 */
package org.eclipse.dltk.internal.ui.wizards.buildpath;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class BuildpathContainerDefaultPage extends WizardPage {

	private IBuildpathEntry fSelection;

	public BuildpathContainerDefaultPage() {
		super("BuildpathContainerDefaultPage"); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		Text path = new Text(parent, SWT.BORDER);
		path.addModifyListener(e -> fSelection = DLTKCore.newContainerEntry(new Path(path.getText().trim())));
		setControl(path);
	}

	/** Called before createControl with the project and its raw buildpath. */
	public void initialize(IScriptProject project, IBuildpathEntry[] currentEntries) {
	}

	public IBuildpathEntry getSelection() {
		return fSelection;
	}

	public boolean finish() {
		return true;
	}

	protected void updateStatus(IStatus status) {
		setPageComplete(!status.matches(IStatus.ERROR));
		setMessage(status.isOK() ? null : status.getMessage(),
				status.matches(IStatus.ERROR) ? IMessageProvider.ERROR : IMessageProvider.WARNING);
	}
}
