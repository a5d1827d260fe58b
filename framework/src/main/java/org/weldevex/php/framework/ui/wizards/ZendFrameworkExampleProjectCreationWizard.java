/*
 * Wizard that creates the framework example project from a bundled archive path. It reuses the
 * templated framework wizard but shows only a simplified first page and the second page. After the
 * inherited finish succeeds, it enables the PHPUnit model for the new script project when that
 * support class can be loaded. It then opens a quickstart help page in a workbench browser. A
 * helper creates a library folder in the project when it is not accessible.
 */
package org.weldevex.php.framework.ui.wizards;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.php.internal.core.Logger;
import org.eclipse.php.internal.ui.PHPUIMessages;
import org.eclipse.php.internal.ui.wizards.DetectGroup;
import org.eclipse.php.internal.ui.wizards.LocationGroup;
import org.eclipse.php.internal.ui.wizards.NameGroup;
import org.eclipse.php.internal.ui.wizards.PHPProjectWizardFirstPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.FrameworkPluginImages;
import org.weldevex.php.framework.ui.phpunit.PhpUnitContainerInitializer;

public class ZendFrameworkExampleProjectCreationWizard extends
		ZendFrameworkTemplatedProjectCreationWizard {

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(FrameworkMessages.ZendFrameworkExampleProjectCreationWizard_0);
		setDefaultPageImageDescriptor(FrameworkPluginImages.DESC_FRAMEWORK_PROJECT_WIZ);
		// The archive path is set in init, before any page is built or finish runs.
		setProjectStructureArchive("resources/example/Guestbook.zip"); //$NON-NLS-1$
	}

	/**
	 * Adds a simplified first page (hidden version and skeleton groups) and the
	 * second page.
	 */
	public void addPages() {
		// Local page class that builds the same controls as its base page but hides the version
		// and skeleton groups, so the user cannot change them. It creates no contributed wizard
		// fragment and sets no initial focus.
		class ZendFrameworkExampleProjectWizardFirstPage extends ZendFrameworkProjectWizardBasePage {

			ZendFrameworkExampleProjectWizardFirstPage(String pageName) {
				super(pageName);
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
				// The groups are still created and only hidden, so the fields are non-null and the
				// wizard's skeleton observer can still attach in createPageControls.
				fFrameworkVersionGroup.setVisible(false);
				fFrameworkSkeletonGroup = new ZendFrameworkSkeletonGroup(composite,this);
				fFrameworkSkeletonGroup.setVisible(false);
				fDetectGroup = new DetectGroup(composite, fPHPLocationGroup, fNameGroup);
				fNameGroup.addObserver(fPHPLocationGroup);
				fPHPLocationGroup.addObserver(fDetectGroup);
				// Pushes the initial name to the location group, which passes it on to the detect
				// group, before the validator is attached.
				fNameGroup.notifyObservers();
				fPdtValidator = new PHPProjectWizardFirstPage.Validator(this);
				fNameGroup.addObserver(fPdtValidator);
				fPHPLocationGroup.addObserver(fPdtValidator);
				setControl(composite);
				Dialog.applyDialogFont(composite);
				PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.weldevex.php.help.creating_zend_framework_projects"); //$NON-NLS-1$
			}

			public boolean canFlipToNextPage() {
				// flipping is only allowed once this page is no longer the current one
				if(getContainer().getCurrentPage() != this ) {
					return true;
				} else {
					return false;
				}
			}
		}		
		// add first page as ZendFrameworkExampleProjectWizardFirstPage
		fFirstPage = new ZendFrameworkExampleProjectWizardFirstPage( FrameworkMessages.PHPFrameworkCreationWizard_page1_title);
		fFirstPage.setTitle(FrameworkMessages.PHPFrameworkCreationWizard_page1_title);
		fFirstPage.setDescription(FrameworkMessages.ZendFrameworkSampleCreationWizard_page1_message);
		addPage(fFirstPage);
		
		fSecondPage = new ZendFrameworkWizardSecondPage(fFirstPage);
		fSecondPage.setTitle(PHPUIMessages.PHPProjectCreationWizard_Page2Title);
		fSecondPage.setDescription(PHPUIMessages.PHPProjectCreationWizard_Page2Description);
		addPage(fSecondPage);

		// Only two pages are added, unlike the base wizard's three, and the second page supplies
		// the script project used after finish.
		fLastPage = fSecondPage;
	}
	
	public boolean performFinish() {
		// Nothing extra runs if the inherited project creation fails.
		if (!super.performFinish()) {
			return false;
		}
		if (isPHPUnitPluginAvailable()) {
			PhpUnitContainerInitializer.enablePhpUnitModelFor(fLastPage
				.getScriptProject());
		}
		// open browser with instructions how to continue
		spawnInBrowser();
		
		return true;
	}
	
	/**
	 * Platform-independent way to open a browser with a help page.
	 */
	private void spawnInBrowser() {
		// asyncExec queues the runnable on the UI thread and returns at once, so the browser opens
		// after performFinish has returned. Errors creating the browser or building the fixed URL
		// are only logged.
		Display.getDefault().asyncExec (
				new Runnable() {

					public void run() {
						IWorkbenchBrowserSupport browserSupport = ZendFrameworkPlugin.getDefault().getWorkbench().getBrowserSupport();
						try {
							IWebBrowser browser = browserSupport.createBrowser( null );
							URL url = new URL("http://framework.weldevex.com/docs/quickstart"); //$NON-NLS-1$
							browser.openURL ( url );
						} catch (PartInitException e) {
							Logger.logException(e);
						} catch (MalformedURLException e) {
							Logger.logException(e);
						}
					}					
				}
		);
	}

	protected void updateBuildIncludePaths() {
		// Reads the project from the last page, so the project must already exist when this runs.
		IScriptProject scriptProject = fLastPage.getScriptProject();
		IProject project = scriptProject.getProject();
		
		// create a library folder in the project if it is missing
		IFolder libFolder = project.getFolder("library"); //$NON-NLS-1$
		// Creation is attempted only when the folder is not accessible. A CoreException is logged
		// and the method returns normally.
		if ( !libFolder.isAccessible()) {
			try {
				libFolder.create(true, true, null);
			} catch (CoreException e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Probes for the class by name with Class.forName, using this class's loader. A
	 * ClassNotFoundException means the support is treated as absent; other linkage errors are not
	 * caught here.
	 */
	public static boolean isPHPUnitPluginAvailable() {
		try {
			Class.forName("com.weldevex.php.phpunit.model.PhpUnitContainerInitializer"); //$NON-NLS-1$
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
