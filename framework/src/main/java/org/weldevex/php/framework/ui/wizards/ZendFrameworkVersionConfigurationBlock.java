/*
 * A preference block that shows a read-only combo of framework versions and keeps the chosen one
 * under a single preference key. Entries pair each version description with its home value from
 * FrameworkConstants. Selecting an entry writes the combo text into the key through the base
 * class's setValue, and getVersionValue reads it back.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.php.internal.ui.preferences.IStatusChangeListener;
import org.eclipse.php.internal.ui.preferences.OptionsConfigurationBlock;
import org.eclipse.php.internal.ui.preferences.util.Key;
import org.eclipse.php.internal.ui.util.ValuedCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;

public class ZendFrameworkVersionConfigurationBlock extends
		OptionsConfigurationBlock {

	/**
	 * Stored under the "org.weldevex.php.framework" qualifier with the key "frameworkVersion".
	 */
	private static final Key PREF_ZEND_FRAMEWORK_VERSION = getKey(ZendFrameworkPlugin.PLUGIN_ID,
			FrameworkConstants.FRAMEWORK_VERSION);
	/**
	 * Created in createContents; setVersion and the selection listener use it, so both depend on
	 * createContents having run.
	 */
	private ValuedCombo versionCombo;

	public ZendFrameworkVersionConfigurationBlock(
			IStatusChangeListener context, IProject project,
			IWorkbenchPreferenceContainer container) {
		// The block manages only the one version key that getKeys returns.
		super(context, project, getKeys(), container);
	}

	private static Key[] getKeys() {
		return new Key[] { PREF_ZEND_FRAMEWORK_VERSION };
	}

	/**
	 * Records the parent's shell with the base class, builds the label and combo, then calls
	 * validateSettings once with null arguments.
	 */
	protected Control createContents(Composite parent) {
		setShell(parent.getShell());
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());

		createVersionContent(composite);
		validateSettings(null, null, null);
		return composite;
	}

	private Composite createVersionContent(Composite parent) {
		Composite composite = new Composite(parent, 16);
		GridLayout layout = new GridLayout(2, false);
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		Label nameLabel = new Label(composite, SWT.NONE);
		nameLabel.setText(Messages.getString("ZendFrameworkVersionConfigurationBlock.0")); //$NON-NLS-1$
		GC gc = new GC(nameLabel);
		gc.setFont(nameLabel.getFont());
		gc.dispose();

		List<ValuedCombo.Entry> entryList = prepareVersionEntryList();
		versionCombo = new ValuedCombo(composite, SWT.READ_ONLY,
				entryList);

		versionCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			// Passes the combo's current text to setVersion, which stores it as the preference
			// value.
			public void widgetSelected(SelectionEvent e) {
				String selectedVersion = versionCombo.getText();
				ZendFrameworkVersionConfigurationBlock.this
						.setVersion(selectedVersion);
			}
		});
		return composite;
	}

	private List<ValuedCombo.Entry> prepareVersionEntryList() {
		ArrayList<ValuedCombo.Entry> entryList = new ArrayList<ValuedCombo.Entry>();
		// Entry i pairs description i with home i, so FRAMEWORK_VERSION_HOMES needs at least as
		// many elements as the descriptions array, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < FrameworkConstants.FRAMEWORK_VERSION_DESCRIPTIONS.length; i++) {
			String description = FrameworkConstants.FRAMEWORK_VERSION_DESCRIPTIONS[i];
			String value = FrameworkConstants.FRAMEWORK_VERSION_HOMES[i];
			ValuedCombo.Entry entry = new ValuedCombo.Entry(value, description);
			entryList.add(entry);
		}
		return entryList;
	}

	/**
	 * The order is: show the text in the combo, store it under the key, then pass the new value to
	 * validateSettings, with null as the old value.
	 */
	private void setVersion(String version) {
		this.versionCombo.setText(version);
		this.setValue(PREF_ZEND_FRAMEWORK_VERSION,
				version);
		this.validateSettings(PREF_ZEND_FRAMEWORK_VERSION, null,
				version);
	}

	protected String[] getFullBuildDialogStrings(boolean workspaceSettings) {
		return null;
	}

	protected void validateSettings(Key changedKey, String oldValue,
			String newValue) {
		// Nothing to do...
	}

	/**
	 * Returns the value the base class holds for the key, which setVersion updates on each
	 * selection.
	 */
	public String getVersionValue() {
		return getValue(PREF_ZEND_FRAMEWORK_VERSION);
	}
}
