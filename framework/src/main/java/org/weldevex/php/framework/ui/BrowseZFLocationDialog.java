/*
 * A title-area dialog that lets the user pick either a local Zend Framework directory or a
 * download of the latest ZF1 or ZF2 release. While it builds its area, it reads the latest version
 * strings from static fields cached by VersionRetrieveJob, and runs that job under a progress
 * dialog only when either field is still null. Each radio selection and each text edit updates
 * selectedVersion and calls validate, which enables OK in download mode or when the typed
 * directory holds Version.php in one of four layouts. On OK it stores the download flag and a
 * location ending in "library", which callers read through the getters after the dialog closes.
 */
package org.weldevex.php.framework.ui;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;

public class BrowseZFLocationDialog extends TitleAreaDialog {

	/**
	 * Its static fields outlive each dialog and act as the version cache. ZF2 is fetched first, so
	 * an IOException on ZF1 still leaves zf2version set; the exception is wrapped so the progress
	 * dialog rethrows it to the caller.
	 */
	private static class VersionRetrieveJob implements IRunnableWithProgress {

		public static String zf1version;
		public static String zf2version;

		@Override
		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			monitor.beginTask(Messages.BrowseZFLocationDialog_6, 1);
			try {
				zf2version = ZendProjectUtils.getLatestZF2Version();
				zf1version = ZendProjectUtils.getLatestZF1Version();
			} catch (final IOException e) {
				throw new InvocationTargetException(e);
			}
			monitor.done();
		}

	}

	private Button dirButton;
	private Text locationText;
	private Button browseButton;
	private Button downloadZF1Button;
	private Button downloadZF2Button;

	/**
	 * isDownloading and location are assigned only in okPressed; selectedVersion follows whichever
	 * radio or path is active at that moment.
	 */
	private boolean isDownloading;
	private String location;
	private String zf1version;
	private String zf2version;
	private String selectedVersion;

	public BrowseZFLocationDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		setMessage(Messages.BrowseZFLocationDialog_13);
		setTitle(Messages.BrowseZFLocationDialog_1);
		setTitleImage(ZendFrameworkPlugin.getDefault().getImageRegistry().get(
				"icons/wizban/add_ZF_lib_wiz.png")); //$NON-NLS-1$

		getShell().setText(Messages.BrowseZFLocationDialog_2);

		final Composite comp = new Composite(composite, SWT.NONE);
		comp.setLayout(new GridLayout(3, false));
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));

		dirButton = new Button(comp, SWT.RADIO);
		dirButton.setText(Messages.BrowseZFLocationDialog_3);
		dirButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (dirButton.getSelection()) {
					enableDirectorySection(true);
					// ZF sources set in text-box can be any version
					selectedVersion = ZendProjectUtils
							.getFrameworkVersion(locationText.getText());
					validate();
				}
			}
		});
		// Setting the selection in code sends no selection event, so selectedVersion stays null
		// until the text or a radio button changes.
		dirButton.setSelection(true);

		locationText = new Text(comp, SWT.BORDER);
		locationText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		locationText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// The text is editable only in directory mode, where the version is the typed path's.
				selectedVersion = ZendProjectUtils.getFrameworkVersion(locationText.getText());
				validate();
			}

		});

		browseButton = new Button(comp, SWT.PUSH);
		browseButton.setText(Messages.BrowseZFLocationDialog_4);
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleBrowseFile();
			}
		});

		downloadZF1Button = new Button(comp, SWT.RADIO);
		downloadZF2Button = new Button(comp, SWT.RADIO);

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		dialog.create();
		// using cached values
		zf1version = VersionRetrieveJob.zf1version;
		zf2version = VersionRetrieveJob.zf2version;

		// If either version is missing, both are fetched again, in a forked and cancelable run.
		// Failures are only logged, so the dialog still opens, showing only the versions that were
		// obtained.
		if (zf1version == null || zf2version == null) {
			// manual retrieval
			final IRunnableWithProgress job = new VersionRetrieveJob();
			try {
				dialog.run(true, true, job);
			} catch (InvocationTargetException e1) {
				ZendFrameworkPlugin.log(e1);
			} catch (InterruptedException e1) {
				ZendFrameworkPlugin.log(e1);
			}
			zf1version = VersionRetrieveJob.zf1version;
			zf2version = VersionRetrieveJob.zf2version;
		}

		// download ZF 1
		if (zf1version != null) {
			downloadZF1Button.setText(NLS.bind(
					Messages.BrowseZFLocationDialog_5, "ZF1", zf1version)); //$NON-NLS-1$
			GridData data = new GridData();
			// Spans two of the three grid columns set on comp.
			data.horizontalSpan = 2;
			downloadZF1Button.setLayoutData(data);
			downloadZF1Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (downloadZF1Button.getSelection()) {
						enableDirectorySection(false);
						selectedVersion = zf1version;
						validate();
					}
				}
			});
		}

		// download ZF 2
		if (zf2version != null) {
			downloadZF2Button.setText(NLS.bind(
					Messages.BrowseZFLocationDialog_5, "ZF2", zf2version)); //$NON-NLS-1$
			GridData data = new GridData();
			data.horizontalSpan = 2;
			downloadZF2Button.setLayoutData(data);
			downloadZF2Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (downloadZF2Button.getSelection()) {
						enableDirectorySection(false);
						selectedVersion = zf2version;
						validate();
					}
				}
			});
		}

		return composite;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		// disable the OK button of the dialog
		getButton(Dialog.OK).setEnabled(false);
		return control;
	}

	/**
	 * In download mode every check is skipped and OK is enabled. In directory mode the checks run
	 * in order (blank, missing, not a directory, no Version.php), and the first failure shows its
	 * own message and disables OK.
	 */
	protected void validate() {
		if (dirButton.getSelection()) {
			String path = locationText.getText();

			if (path == null || "".equals(path.trim())) { //$NON-NLS-1$
				setErrorMessage(Messages.BrowseZFLocationDialog_8);
				getButton(Dialog.OK).setEnabled(false);
				return;
			}
			File zfFolder = new File(path);
			if (!zfFolder.exists()) {
				setErrorMessage(Messages.BrowseZFLocationDialog_9);
				getButton(Dialog.OK).setEnabled(false);
				return;
			}

			if (!zfFolder.isDirectory()) {
				setErrorMessage(Messages.BrowseZFLocationDialog_10);
				getButton(Dialog.OK).setEnabled(false);
				return;
			}
			IPath root = new Path(path);
			// The path passes if Version.php exists under Zend or Zend/Version, either directly or
			// below library; for example, "/opt/zf" passes when "/opt/zf/library/Zend/Version.php"
			// exists.
			if (!root.append("/Zend/Version.php").toFile().exists() //$NON-NLS-1$
					&& !root.append("/library/Zend/Version.php").toFile() //$NON-NLS-1$
							.exists()
					&& !root.append("Zend/Version/Version.php").toFile() //$NON-NLS-1$
							.exists()
					&& !root.append("library/Zend/Version/Version.php") //$NON-NLS-1$
							.toFile().exists()) {
				setErrorMessage(Messages.BrowseZFLocationDialog_12);
				getButton(Dialog.OK).setEnabled(false);
				return;
			}
		}

		setErrorMessage(null);
		getButton(Dialog.OK).setEnabled(true);
	}

	protected void handleBrowseFile() {
		DirectoryDialog dialog = new DirectoryDialog(getShell());
		// open() returns null when the user cancels, and the text and version then stay unchanged.
		String location = dialog.open();
		if (location != null) {
			// setText fires the modify listener, which already recomputes the version and runs
			// validate, before the next line sets it again.
			locationText.setText(location);
			selectedVersion = ZendProjectUtils.getFrameworkVersion(location);
		}
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	public String getLocation() {
		return location;
	}

	public String getVersion() {
		return selectedVersion;
	}

	@Override
	protected void okPressed() {
		isDownloading = (downloadZF1Button.getSelection() || downloadZF2Button
				.getSelection());
		// The text is read even in download mode, where the field is disabled but keeps whatever
		// was typed.
		location = locationText.getText();
		IPath path = new Path(location);
		// Appends a separator and "library" unless the last segment already is "library". For
		// example, "/opt/zf" becomes "/opt/zf/library", while "/opt/zf/library" is kept; text with
		// zero segments becomes the separator followed by "library".
		if (path.segmentCount() == 0
				|| !path.segment(path.segmentCount() - 1).equals("library")) //$NON-NLS-1$
			location = new StringBuilder(location).append(File.separatorChar)
					.append("library").toString(); //$NON-NLS-1$
		super.okPressed();
	}

	/**
	 * validate ignores these controls while a download radio is selected, so their content is kept
	 * but not checked.
	 */
	private void enableDirectorySection(boolean enabled) {
		locationText.setEnabled(enabled);
		browseButton.setEnabled(enabled);
	}
}
