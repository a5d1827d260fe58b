/*
 * Wizard page for a view helper file, driven by a prefix field and a name field; the file name
 * field is disabled, so updateFileName derives it from the name. The prefix field also serves as a
 * namespace field. initZF2namespace relabels it and, for ZF 2, fills it from the container path.
 * It does this when the page is built and whenever dialogChanged sees the reported version change.
 * Both listeners copy their text into the public fields prefixText and nameText.
 */
package org.weldevex.php.framework.ui.wizards.page;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.php.internal.ui.wizards.PHPFileCreationWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.internal.ui.Framework2Constants;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ViewHelperCreationWizardPage extends PHPFileCreationWizardPage {

	private static final String MY_HELPER = "MyHelper"; //$NON-NLS-1$

	private static final String ZEND_VIEW_HELPER = "Zend_View_Helper"; //$NON-NLS-1$

	/**
	 * Starts equal to the prefix field's default, because the field is set before its listener is
	 * attached and raises no event for that text.
	 */
	public String prefixText = ZEND_VIEW_HELPER;

	public String nameText = MY_HELPER;
	
	private int zfVersion = 1;

	private Label prefixLabel;

	private Text prefix;

	public ViewHelperCreationWizardPage(ISelection selection) {
		super(selection);

		setTitle(FrameworkMessages.NewViewHelperWizard_0);
		setDescription(FrameworkMessages.NewViewHelperWizard_1);
		setImageDescriptor(FrameworkPluginImages.DESC_MODEL_WIZ);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		fileText.setEnabled(false);
		String viewHelperPath = getFolder();
		setContainerName(viewHelperPath);

		Composite container = (Composite) getControl();
		this.prefixLabel = new Label(container, SWT.NONE);
		this.prefixLabel
				.setText(FrameworkMessages.ViewHelperCreationWizardPage_prefix);
		this.prefix = new Text(container, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		this.prefix.setLayoutData(gd);
		this.prefix.setText(ZEND_VIEW_HELPER);
		this.prefix.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// A leading backslash is stripped only from prefixText, and the field still shows
				// it; entering \App\View stores App\View.
				prefixText = prefix.getText();
				// workaround for ZF2
				// prevent names starting with \ As this can be entered by the user.
				if (ViewHelperCreationWizardPage.this.prefixText.startsWith("\\")) { //$NON-NLS-1$
					ViewHelperCreationWizardPage.this.prefixText = ViewHelperCreationWizardPage.this.prefixText.substring(1);
				}
				updateFileName();
			}
		});

		// get ZF-check version here & react accordingly:
		int ver = ZFVersionCheck.getZFVersion(this);
		initZF2namespace(ver);
			
		Label namesLabel = new Label(container, SWT.NONE);
		namesLabel.setText(FrameworkMessages.ViewHelperCreationWizardPage_name);
		final Text name = new Text(container, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		name.setLayoutData(gd);
		name.setText(MY_HELPER);
		name.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				nameText = name.getText();
				updateFileName();
			}
		});
		updateFileName();
		name.setSelection(0);
	}

	/**
	 * Only nameText enters the file name, so Format gives Format.php; an empty name or prefix
	 * reports NewViewHelperWizard_2 and leaves the file field as it was.
	 */
	protected void updateFileName() {
		if (nameText.length() == 0 || prefixText.length() == 0) {
			updateStatus(FrameworkMessages.NewViewHelperWizard_2);
			return;
		}
		fileText.setText(nameText + ".php"); //$NON-NLS-1$
	}

	/**
	 * Tries two fixed project-relative helper folders in order, then keeps the current container
	 * name.
	 */
	private String getFolder() {
		IProject project = getProject();
		if (project == null) {
			return getContainerName();
		}
		IFolder folder = project.getFolder("application/default/views/helpers"); //$NON-NLS-1$

		if (folder != null && folder.isAccessible()) {
			return folder.getFullPath().toOSString();
		}
		folder = project.getFolder("application/views/helpers"); //$NON-NLS-1$
		return folder.isAccessible() ? folder.getFullPath().toOSString()
				: getContainerName();
	}

	@Override
	protected void dialogChanged() {
		super.dialogChanged();

		int version = ZFVersionCheck.getZFVersion(this);
		// Because zfVersion starts at 1, the prefix is rewritten only when the reported version
		// differs from the last one seen.
		if (version != zfVersion) {
			zfVersion = version;
			zfVersionChanged(zfVersion);
		}
	}
	
	protected void zfVersionChanged(int version) {
		initZF2namespace(version);
	}

	private void initZF2namespace(int ver) {
		String label = ver == 1 ? FrameworkMessages.ViewHelperCreationWizardPage_prefix : "Namespace"; //$NON-NLS-1$
		// The null checks let this run when the prefix widgets do not exist yet.
		if (prefixLabel != null) {
			prefixLabel.setText(label);
		}
		
		if (prefix == null) {
			return;
		}

		if (ver == 2) {			
			String ctnrName = getContainerName();
			
			// calculate namespace from project folder
			String namespace = ctnrName; 
			if (ctnrName != null) {
				IPath path = new Path(ctnrName);
				// When the second segment is the ZF 2 module folder, the namespace is the
				// container path after its first four segments. With M as that folder,
				// /p/M/a/b/c/d becomes c\d after the slash replacement. Otherwise the whole
				// container path is converted.
				if (path.segmentCount() > 4 && Framework2Constants.MODULE_PATH.equals(path.segment(1))) {
					namespace = path.removeFirstSegments(4).toOSString();
				}
			}
			namespace = namespace.replace('/', '\\');
			
			prefix.setText(namespace);
		}
	}
	
	public int getZfVersion() {
		return zfVersion;
	}
}
