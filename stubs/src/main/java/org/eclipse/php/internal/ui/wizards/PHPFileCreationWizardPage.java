/*
 * Stand-in for the PHP tooling's (PDT) PHPFileCreationWizardPage (not served by any registry): source folder
 * and file name of a new PHP file, the folder preset from the selection.
 */
package org.eclipse.php.internal.ui.wizards;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.php.internal.ui.PHPUIMessages;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

public class PHPFileCreationWizardPage extends WizardPage {

	protected Text containerText;
	protected Text fileText;
	protected Label targetResourceLabel;
	private final ISelection selection;

	public PHPFileCreationWizardPage(ISelection selection) {
		super("wizardPage"); //$NON-NLS-1$
		setTitle("PHP File"); //$NON-NLS-1$
		setDescription("Create a new PHP file."); //$NON-NLS-1$
		this.selection = selection;
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(3, false));
		new Label(container, SWT.NULL).setText("Source Fo&lder:"); //$NON-NLS-1$
		containerText = new Text(container, SWT.BORDER | SWT.SINGLE);
		containerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button button = new Button(container, SWT.PUSH);
		button.setText("Br&owse..."); //$NON-NLS-1$
		button.addListener(SWT.Selection, e -> {
			ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(), getContainer(getContainerName()),
					false, "Select the folder of the new file"); //$NON-NLS-1$
			if (dialog.open() == ContainerSelectionDialog.OK && dialog.getResult().length == 1) {
				setContainerName(((Path) dialog.getResult()[0]).toString());
			}
		});
		targetResourceLabel = new Label(container, SWT.NULL);
		targetResourceLabel.setText("&File Name:"); //$NON-NLS-1$
		fileText = new Text(container, SWT.BORDER | SWT.SINGLE);
		fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		IResource resource = selectedResource();
		if (resource != null) {
			containerText.setText((resource instanceof IFile ? resource.getParent() : resource).getFullPath().toString());
		}
		containerText.addModifyListener(e -> dialogChanged());
		fileText.addModifyListener(e -> dialogChanged());
		setControl(container);
		dialogChanged();
	}

	private IResource selectedResource() {
		return selection instanceof IStructuredSelection
				? Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class) : null;
	}

	protected void dialogChanged() {
		IContainer container = getContainer(getContainerName());
		String fileName = getFileName();
		if (getContainerName().length() == 0) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_10);
		} else if (container == null || !container.exists()) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_11);
		} else if (!container.getProject().isOpen()) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_12);
		} else if (fileName.length() == 0) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_13);
		} else {
			IStatus status = ResourcesPlugin.getWorkspace().validateName(fileName, IResource.FILE);
			updateStatus(!status.isOK() ? status.getMessage()
					: container.getFile(new Path(fileName)).exists() ? PHPUIMessages.PHPFileCreationWizardPage_14 : null);
		}
	}

	/** The existing folder or project of that workspace path, or null (also for the workspace root). */
	protected IContainer getContainer(String containerName) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IResource resource = containerName.length() == 0 ? null : root.findMember(new Path(containerName));
		return resource instanceof IContainer && resource != root ? (IContainer) resource : null;
	}

	protected void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/** The project of the folder named on the page, else of the selection. */
	public IProject getProject() {
		IResource resource = getContainer(getContainerName());
		if (resource == null) {
			resource = selectedResource();
		}
		return resource == null ? null : resource.getProject();
	}

	public String getContainerName() {
		return containerText.getText();
	}

	public void setContainerName(String containerName) {
		containerText.setText(containerName);
	}

	public String getFileName() {
		return fileText.getText();
	}

	public void setInitialFileName(String fileName) {
		fileText.setText(fileName);
	}
}
