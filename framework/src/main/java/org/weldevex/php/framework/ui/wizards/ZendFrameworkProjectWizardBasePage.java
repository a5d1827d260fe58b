/*
 * First page of the framework project wizards. It lays out the inherited PHP name, location and
 * detect groups together with a framework version group, a skeleton-mode group, and a fragment
 * contributed through the platform adapter manager. It then wires the observers that keep
 * location, detection and validation in step with the name. addObserver forwards listeners to the
 * skeleton group, and the finish step does nothing.
 */
package org.weldevex.php.framework.ui.wizards;

import java.util.Observer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.php.internal.ui.wizards.CompositeData;
import org.eclipse.php.internal.ui.wizards.DetectGroup;
import org.eclipse.php.internal.ui.wizards.LocationGroup;
import org.eclipse.php.internal.ui.wizards.NameGroup;
import org.eclipse.php.internal.ui.wizards.PHPProjectWizardFirstPage;
import org.eclipse.php.internal.ui.wizards.WizardFragment;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * A special wizard page for Zend Framework project wizard that inherits from
 * PHPProjectWizardFirstPage and adds some framework specific fields (framework version, 
 * skeleton creation mode, ...)
 * 
 */
public class ZendFrameworkProjectWizardBasePage extends PHPProjectWizardFirstPage {

	/**
	 * The framework version group.
	 */
	protected ZendFrameworkVersionGroup fFrameworkVersionGroup;

	/**
	 * Null until createControl runs, so addObserver drops any observer added before then.
	 */
	protected ZendFrameworkSkeletonGroup fFrameworkSkeletonGroup;

	public ZendFrameworkProjectWizardBasePage(String pageName) {
		super();
		super.setTitle(pageName);
	}


	protected void setHelpContext(Composite top) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(top, "com.weldevex.php.help.creating_zend_framework_projects"); //$NON-NLS-1$
	}
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		composite.setLayout(initGridLayout(new GridLayout(1, false), true));
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		fNameGroup = new NameGroup(composite, fInitialName, getShell());
		fPHPLocationGroup = new LocationGroup(composite, fNameGroup, getShell());
		fFrameworkVersionGroup = new ZendFrameworkVersionGroup(composite);
		// framework skeleton group
		fFrameworkSkeletonGroup = new ZendFrameworkSkeletonGroup(composite, this);
		// wizard fragment contributed through the adapter manager
		{
			// Packs the parent, the dialog settings and the location group as observer into
			// CompositeData. It then asks the adapter manager for an adapter keyed by the PHP
			// first page class name; loadAdapter gives null when none is contributed.
			CompositeData data = new CompositeData();
			data.setParetnt(composite);
			data.setSettings(getDialogSettings());
			data.setObserver(fPHPLocationGroup);
			fragment = (WizardFragment) Platform.getAdapterManager().loadAdapter(data, PHPProjectWizardFirstPage.class.getName());
		}
		fDetectGroup = new DetectGroup(composite, fPHPLocationGroup, fNameGroup);
		// Observer chain: name changes update the location group, which updates the detect group.
		// The notifyObservers call below pushes the initial name through this chain.
		fNameGroup.addObserver(fPHPLocationGroup);
		fPHPLocationGroup.addObserver(fDetectGroup);
		fNameGroup.notifyObservers();
		// The validator observes both the name and location groups, so it is notified on a change
		// to either.
		fPdtValidator = new Validator(this);
		fNameGroup.addObserver(fPdtValidator);
		fPHPLocationGroup.addObserver(fPdtValidator);
		setControl(composite);
		Dialog.applyDialogFont(composite);
		fNameGroup.postSetFocus();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.weldevex.php.help.creating_zend_framework_projects"); //$NON-NLS-1$
	}
	
	public void addObserver(Observer observer) {
		if(observer != null && fFrameworkSkeletonGroup != null ) {
			fFrameworkSkeletonGroup.addObserver(observer);
		}
	}

	/**
	 * Overrides the inherited finish step with nothing, so this page contributes no work at
	 * finish.
	 */
	public void performFinish(IProgressMonitor monitor) {
		// do nothing
	}
}
