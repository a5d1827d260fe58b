/*
 * Wizard page for a new module: the file name field holds the module name, and the container
 * defaults to the module folder for the project's Zend Framework version. It builds a controller
 * name field for ZF 2 and a front controller checkbox for ZF 1, and shows only the set that
 * matches zfVersion. dialogChanged replaces the base validation, rereads the version from the
 * container's project on each change, then checks the controller name and the module name. Callers
 * read the results through isUpdateFrontController and getControllerName.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.php.internal.ui.PHPUIMessages;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.internal.ui.Framework2Constants;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ModuleCreationWizardPage extends PHPFileCreationWizardPage {

	/**
	 * Mirrors the checkbox, which also starts checked; each selection event flips this flag rather
	 * than reading the button state.
	 */
	private boolean updateFrontController = true;
	private Text controllerNameText;
	private Button chkBoxAddModuleDirectory;
	/**
	 * Stays 0 when the version lookup in createControl fails, which sends the container to the ZF
	 * 2 module path.
	 */
	private int zfVersion;
	private Label controllerNameLabel;
	private Label chboxAddModuleDirectoryLabel;

	public ModuleCreationWizardPage(ISelection selection) {
		super(selection);
		setTitle(FrameworkMessages.NewModuleWizard_title);
		setDescription(FrameworkMessages.NewModuleWizard_description);
		setImageDescriptor(FrameworkPluginImages.DESC_MODEL_WIZ);
	}

	protected String getTemplateContextTypeId() {
		return "framework"; //$NON-NLS-1$
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		
		// Relabels the base file field, whose text getFileName later returns as the module name.
		targetResourceLabel.setText("Module name"); //$NON-NLS-1$
		
		IProject project = getProject();
		try {
			zfVersion = ZendFramework.getZendFrameworkVersion(project);
		} catch (CoreException e) {
			// ignore
		}
		
		Composite container = (Composite) getControl();
		
		createZF2controllerNameTextbox(container);
		
		createZF1updateFrontControllerCheckbox(container);
		
		setInitialFileName("module"); //$NON-NLS-1$
		/*
		 * try to set a more appropriate containerName This is a bit tricky,
		 * because there may be non-standard paths of application folders.
		 * getContainerName seems be better..
		 */
		if (zfVersion == 1) {
			// located here in ZF 1.x
			String path = (project == null ? getContainerName()
					: "/" + project.getName()) + "/" + FrameworkConstants.MODULE_PATH; //$NON-NLS-1$ //$NON-NLS-2$
			setContainerName(path);
		} else {
			// located here in ZF 2.x
			String path = (project == null ? getContainerName()
					: "/" + project.getName()) + "/" + Framework2Constants.MODULE_PATH; //$NON-NLS-1$ //$NON-NLS-2$
			setContainerName(path);
		}
		
		updateFieldsVisibility();
	}

	/**
	 * Returns early when the extra widgets do not exist yet, so dialogChanged can call it at any
	 * point.
	 */
	private void updateFieldsVisibility() {
		boolean showZF1fields = zfVersion == 1;
		
		if (chkBoxAddModuleDirectory == null) {
			return;
		}
		/*
		 * ZF 1.x
		 */
		chkBoxAddModuleDirectory.setVisible(showZF1fields);
		chboxAddModuleDirectoryLabel.setVisible(showZF1fields);
		/*
		 * ZF 2.x
		 */
		controllerNameLabel.setVisible(!showZF1fields);
		controllerNameText.setVisible(!showZF1fields);
	}

	private void createZF2controllerNameTextbox(Composite container) {
		controllerNameLabel = new Label(container, SWT.NONE);
		controllerNameLabel.setText("Controller name"); //$NON-NLS-1$

		controllerNameText = new Text(container, SWT.BORDER);
		controllerNameText.setText("Skeleton"); //$NON-NLS-1$
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		controllerNameText.setLayoutData(gd);
		controllerNameText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});
	}

	private void createZF1updateFrontControllerCheckbox(Composite container) {
		// Created without text; it fills the cell before the checkbox.
		chboxAddModuleDirectoryLabel = new Label(container, SWT.NONE);
		chkBoxAddModuleDirectory = new Button(container, SWT.CHECK);
		
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		chkBoxAddModuleDirectory.setLayoutData(gd);
		chkBoxAddModuleDirectory.setText("Update front controller module folder"); //$NON-NLS-1$
		chkBoxAddModuleDirectory.setSelection(true);
		// Both callbacks end in the same toggle, so a plain selection and a default selection each
		// flip updateFrontController once.
		chkBoxAddModuleDirectory.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				updateFrontController = !updateFrontController;
			}
		});
	}

	@Override
	protected void dialogChanged() {
		String container = getContainerName();
		if (container.length() == 0) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_10);
			return;
		}
		
		IContainer containerFolder = getContainer(container);

		if (containerFolder == null || !containerFolder.exists()) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_11);
			return;
		}

		if (!containerFolder.getProject().isOpen()) {
			updateStatus(PHPUIMessages.PHPFileCreationWizardPage_12);
			return;
		}

		try {
			// Read from the project that owns the chosen container, so changing the container can
			// switch between the ZF 1 and ZF 2 fields.
			zfVersion = ZendFramework.getZendFrameworkVersion(containerFolder
					.getProject());
		} catch (CoreException e) {
			updateStatus("Not able to determine Zend Framework version in project " //$NON-NLS-1$
					+ containerFolder.getProject().getName());
			return;
		}
		updateFieldsVisibility();
		
		if (zfVersion == 2) {
			if (controllerNameText != null) {
				String controllerName = controllerNameText.getText();
				// Text after the last dot counts as an extension and is not checked. An empty
				// name, or one that starts with a dot, is rejected; for .php dotIndex is 0.
				int dotIndex = controllerName.lastIndexOf('.');
				if (controllerName.length() == 0 || dotIndex == 0) {
					updateStatus("Controller name must be specified"); //$NON-NLS-1$
					return;
				}
				
				// End of extension; a name without one is checked whole
				if (dotIndex == -1) {
					dotIndex = controllerName.length();
				}
				// Name before extension
				String fileNameWithoutExtention = controllerName.substring(
						0, dotIndex);
				// Skeleton-2.php checks Skeleton-2 and passes, since '-' is allowed; My Ctrl has
				// no dot, so all of it is checked and the space fails.
				for (int i = 0; i < fileNameWithoutExtention.length(); i++) {
					char ch = fileNameWithoutExtention.charAt(i);
					if (!Character.isJavaIdentifierPart(ch)) {
						// '.' & '-' characters can be a part of file name
						// but
						// Character.isJavaIdentifierPart() returns false
						// for them.
						if (ch == '.' || ch == '-') {
							continue;
						}
						updateStatus("Controller name contains illegal characters"); //$NON-NLS-1$
						return;
					}
				}
			}
		} 
		String moduleName = getFileName();
		if (moduleName.trim().length() == 0) {
			updateStatus(FrameworkMessages.ModuleCreationWizardPage_err_emptyModuleName);
			return;
		}

		// A folder that already has the module name in the container is reported by name.
		if (containerFolder.getFolder(new Path(moduleName)).exists()) {
			String error = NLS.bind(FrameworkMessages.ModuleCreationWizardPage_err_moduleAlreadyExists, moduleName);
			updateStatus(error);
			return;
		}

		char[] moduleChars = moduleName.toCharArray();
		// The trimmed-length check above guarantees at least one char. The name blog passes both
		// tests, while 2blog fails here and my-module fails at '-' below; both failures report the
		// empty-name message.
		if (!Character.isJavaIdentifierStart(moduleChars[0])) {
			updateStatus(FrameworkMessages.ModuleCreationWizardPage_err_emptyModuleName);
			return;
		}
		for (char letter : moduleChars) {
			if (!Character.isJavaIdentifierPart(letter)) {
				updateStatus(FrameworkMessages.ModuleCreationWizardPage_err_emptyModuleName);
				return;
			}
		}
		
		updateStatus(null);
	}

	public boolean isUpdateFrontController() {
		return updateFrontController;
	}

	/**
	 * Reads the widget directly, so createControl must have run first; the text is returned
	 * whatever the version.
	 */
	public String getControllerName() {
		return controllerNameText.getText();
	}

}
