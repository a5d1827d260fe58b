/*
 * Base wizard page that creates a PHP helper file from two fields, a prefix and a name. The file
 * name field is disabled, so only the name field sets it. Subclasses supply the default prefix,
 * two candidate folders and a help context. The constructor remembers a folder picked in the tree,
 * and createControl preselects it through getFolder. Each field listener copies its text into
 * prefixText or nameText and calls updateFileName, so the getters return the last edit.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.weldevex.php.framework.FrameworkMessages;

public abstract class AbstractHelperCreationWizardPage extends
		PHPFileCreationWizardPage {

	private static final String MY_HELPER = "MyHelper"; //$NON-NLS-1$

	protected String nameText = MY_HELPER;
	/**
	 * Set only when the first element of a tree selection is a folder; getFolder then tries it
	 * before the default helper path.
	 */
	protected IFolder selectedFolder = null;
	/**
	 * Null until setPrefixText or the prefix field's listener assigns it; createControl fills the
	 * field before updateFileName reads its length.
	 */
	protected String prefixText;

	protected abstract String getDefaultPrefix();

	protected abstract String getDefaultFolderPath();

	protected abstract String getDefaultModulelessFolderPath();

	public AbstractHelperCreationWizardPage(ISelection selection) {
		super(selection);
		if (selection instanceof TreeSelection) {
			Object element = ((TreeSelection) selection).getFirstElement();
			if (element instanceof IFolder) {
				selectedFolder = (IFolder) element;
			}
		}
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		// Disabled so the file name can change only through updateFileName, which builds it from
		// the name field.
		fileText.setEnabled(false);
		String helperPath = getFolder();
		setContainerName(helperPath);
		Composite container = (Composite) getControl();
		Label prefixLabel = new Label(container, SWT.NONE);
		prefixLabel.setText(FrameworkMessages.HelperCreationWizardPage_prefix);
		final Text prefix = new Text(container, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		prefix.setLayoutData(gd);
		prefix.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				prefixText = prefix.getText();
				updateFileName();
			}
		});
		// Set after the listener is attached, so this text also reaches prefixText.
		prefix.setText(getDefaultPrefix());
		Label namesLabel = new Label(container, SWT.NONE);
		namesLabel.setText(FrameworkMessages.HelperCreationWizardPage_name);
		final Text name = new Text(container, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		name.setLayoutData(gd);
		// Set before the listener is attached, so this text raises no update; nameText already
		// starts with the same value.
		name.setText(MY_HELPER);
		name.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				nameText = name.getText();
				updateFileName();
			}
		});
		// Needed because the name field's initial text raised no event; with the defaults the file
		// name becomes MyHelper.php.
		updateFileName();
		// Moves the caret to the start of the name text.
		name.setSelection(0);
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(
						parent,
						getHelpContext()
						);
	}

	protected abstract String getHelpContext();

	/**
	 * The prefix only has to be non-empty and is not part of the file name. A name of Cache gives
	 * Cache.php. An empty name or prefix reports HelperWizard_2 and leaves the previous file name
	 * in place.
	 */
	protected void updateFileName() {
		if (nameText.length() == 0 || prefixText.length() == 0) {
			updateStatus(FrameworkMessages.HelperWizard_2);
			return;
		}
		fileText.setText(nameText + ".php"); //$NON-NLS-1$
	}

	/**
	 * Tries the selected folder, or the default helper path when none was selected, then the
	 * moduleless path, and finally keeps the current container name. A selected folder that is not
	 * accessible falls through to the moduleless path, not to the default path.
	 */
	protected String getFolder() {
		IProject project = getProject();
		if (project == null) {
			return getContainerName();
		}
		IFolder folder = null;
		if (selectedFolder != null) {
			folder = selectedFolder;
		} else {
			folder = project.getFolder(getDefaultFolderPath());
		}
		if (folder != null && folder.isAccessible()) {
			return folder.getFullPath().toOSString();
		}

		folder = project.getFolder(getDefaultModulelessFolderPath());
		return folder.isAccessible() ? folder.getFullPath().toOSString()
				: getContainerName();
	}

	public String getNameText() {
		return nameText;
	}

	/**
	 * Changes only the stored value; the text widgets and the file name are not updated.
	 */
	public void setNameText(String nameText) {
		this.nameText = nameText;
	}

	public String getPrefixText() {
		return prefixText;
	}

	public void setPrefixText(String prefixText) {
		this.prefixText = prefixText;
	}
}
