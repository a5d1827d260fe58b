/*
 * Radio group for choosing the project skeleton mode. It is an Observable, and each radio has a
 * listener bound to one SkeletonMode that notifies observers with that mode when its radio becomes
 * selected. SAMPLE is selected initially. It also supplies a factory hook for version
 * configuration blocks. As a selection listener, it opens the PHP project layout preference page.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.Map;
import java.util.Observable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dltk.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.dltk.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.dltk.internal.ui.wizards.dialogfields.SelectionButtonDialogField;
import org.eclipse.php.internal.ui.PHPUIMessages;
import org.eclipse.php.internal.ui.preferences.IStatusChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;
import org.weldevex.php.framework.FrameworkMessages;

public class ZendFrameworkSkeletonGroup extends Observable implements SelectionListener {

	public enum SkeletonMode {
		/**
		 * Empty project skeleton.
		 */
		EMPTY,
		/**
		 * Basic sample project.
		 */
		SAMPLE,
		/**
		 * Full project structure.
		 */
		FULL
	}
	
	private final SelectionButtonDialogField fEmptyRadio;
	private final SelectionButtonDialogField fSampleRadio;
	private final SelectionButtonDialogField fFullRadio;
	private ZendFrameworkProjectWizardBasePage fPage;
	private Group fGroup;

	/**
	 * page must not be null, because its initGridLayout is used for the group's layout.
	 */
	public ZendFrameworkSkeletonGroup(Composite composite, ZendFrameworkProjectWizardBasePage page) {
		super();
		this.fPage = page;

		fEmptyRadio = new SelectionButtonDialogField(SWT.RADIO);
		fEmptyRadio.setLabelText(FrameworkMessages.LayoutGroup_Skeleton_1);
		fSampleRadio = new SelectionButtonDialogField(SWT.RADIO);
		fSampleRadio.setLabelText(FrameworkMessages.LayoutGroup_Skeleton_2);
		fFullRadio = new SelectionButtonDialogField(SWT.RADIO);
		fFullRadio.setLabelText(FrameworkMessages.LayoutGroup_Skeleton_3);
		// Starts on SAMPLE, the same default the project wizard stores. The listeners are attached
		// only afterwards, so these initial selections send no notification.
		fSampleRadio.setSelection(true);
		fEmptyRadio.setSelection(false);
		fFullRadio.setSelection(false);
		fGroup = new Group(composite, SWT.NONE);
		fGroup.setFont(composite.getFont());
		fGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fGroup.setLayout(fPage.initGridLayout(new GridLayout(3, false), true));
		fGroup.setText(PHPUIMessages.LayoutGroup_OptionBlock_Title);
		
		// The group has three columns: the empty radio spans all three, and the other two span two
		// each.
		fEmptyRadio.doFillIntoGrid(fGroup, 3);
		fSampleRadio.doFillIntoGrid(fGroup, 2);
		fFullRadio.doFillIntoGrid(fGroup, 2);

		
		fEmptyRadio.setDialogFieldListener(new FieldListener(SkeletonMode.EMPTY));
		fSampleRadio.setDialogFieldListener(new FieldListener(SkeletonMode.SAMPLE));
		fFullRadio.setDialogFieldListener(new FieldListener(SkeletonMode.FULL));
	}

	/**
	 * Creates configuration block for framework versions. Clients can also
	 * override this method to create their own version of configuration block.
	 */
	protected ZendFrameworkVersionConfigurationBlock createConfigurationBlock(
			IStatusChangeListener listener, IProject project,
			IWorkbenchPreferenceContainer container) {
		return new ZendFrameworkVersionConfigurationBlock(
				listener, project, container);
	}

	protected IStatusChangeListener getNewStatusChangedListener() {
		// Returns a listener that ignores every status change.
		return new IStatusChangeListener() {
			public void statusChanged(IStatus status) {
			}
		};
	}

	public void setVisible(boolean visible) {
		// Hides or shows the whole group, radios included; the current selection and the observers
		// are unaffected.
		fGroup.setVisible(visible);
	}

	// SelectionListener interface methods

	public void widgetSelected(SelectionEvent e) {
		// Both kinds of selection event open the same preference dialog.
		widgetDefaultSelected(e);
	}
	/**
	 * Opens the preferences page for layout defaults.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		String prefID = "org.eclipse.php.ui.preferences.PHPProjectLayoutPreferencePage"; //$NON-NLS-1$
	    Map data = null;
		// Opens the preference dialog on the layout page with only that page listed, and passes no
		// page data.
		PreferencesUtil.createPreferenceDialogOn(  fPage.getShell(), prefID,
				new String[] { prefID }, data).open();
	}


	private final class FieldListener implements IDialogFieldListener {
		private final SkeletonMode mode;

		public FieldListener(SkeletonMode mode) {
			this.mode = mode;
		}

		public void dialogFieldChanged(DialogField field) {
			// Only a radio that is now selected notifies; a radio losing its selection fails this
			// check and sends nothing.
			if ( ((SelectionButtonDialogField) field).isSelected() ) {
				// setChanged is required because Observable.notifyObservers does nothing unless
				// the changed flag is set. The flag is cleared again after notifying.
				setChanged();
				notifyObservers(mode);
			}				
		}
	}

}
