/*
 * Base PHP project wizard for the framework. It replaces the inherited pages with a framework
 * first page, a framework second page and the PHP third page. After the inherited project creation
 * succeeds, it updates the new project's local formatter settings. It observes the first page's
 * skeleton group, so radio changes arrive through update, are stored, and are passed to the
 * skeletonModeChanged hook. Static helpers map a framework version description to its home path
 * through two parallel constant arrays.
 */
package org.weldevex.php.framework.ui.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.php.internal.ui.wizards.PHPProjectCreationWizard;
import org.eclipse.php.internal.ui.wizards.PHPProjectWizardThirdPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.ui.FrameworkPluginImages;
import org.weldevex.php.framework.ui.wizards.ZendFrameworkSkeletonGroup.SkeletonMode;

/**
 * ZF Project Wizard base class that inherits from PHPProjectCreationWizard and
 * allows getting updates (via observers).
 */
public class ZendFrameworkBasicProjectCreationWizard extends
		PHPProjectCreationWizard implements Observer {

	/**
	 * Starts as SAMPLE, the radio the skeleton group selects by default, so the value is right
	 * even if the user never changes the choice.
	 */
	private SkeletonMode skeletonMode = SkeletonMode.SAMPLE;
	private boolean createEclipseStruct;
	
	public ZendFrameworkBasicProjectCreationWizard() {
		// The flag defaults to true; here it is only stored and exposed through the accessors.
		this(true);
	}
	
	public ZendFrameworkBasicProjectCreationWizard(boolean createEclipseStruct) {
		super();
		this.createEclipseStruct = createEclipseStruct;
	}
	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(FrameworkMessages.PHPFrameworkCreationWizard_title);
		setDefaultPageImageDescriptor(FrameworkPluginImages.DESC_FRAMEWORK_PROJECT_WIZ);
	}

	@Override
	protected boolean updatePerspective() {
		return false;
	}

	/**
	 * Creates the PHP project and then updates its local formatter settings.
	 */
	public boolean performFinish() {
		boolean result = super.performFinish();
		
		if (result) {
			// Settings are only touched when project creation succeeded, and a failure here makes
			// the whole finish return false.
			result = updateProjectSettings();
		}
		return result;
	}

	protected boolean updateProjectSettings() {
		IRunnableWithProgress run = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
			
				// Update formatter settings
				ZendProjectUtils.updateLocalFormatter(fLastPage.getScriptProject().getProject(), monitor);
			}
		};
		try {
			// Runs the runnable forked off the UI thread and not cancelable. An exception thrown
			// inside arrives wrapped in InvocationTargetException and goes to
			// handleFinishException, while an interruption just returns false.
			getContainer().run(true, false, run);
		} catch (InvocationTargetException e) {
			handleFinishException(getShell(), e);
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}

	public void createPageControls(Composite pageContainer) {
		// super must build the page controls first. The first page creates its skeleton group in
		// createControl, and addObserver silently drops observers while that group is still null.
		super.createPageControls(pageContainer);
		
		// subscribe for first page to get updates about skeletonMode
		((ZendFrameworkProjectWizardBasePage)fFirstPage).addObserver(this);
	}
	
	@Override
	public void addPages() {
		fFirstPage = new ZendFrameworkProjectWizardBasePage(
		FrameworkMessages.PHPFrameworkCreationWizard_page1_title);
		fFirstPage.setTitle(FrameworkMessages.PHPFrameworkCreationWizard_page1_title);
		fFirstPage.setDescription(FrameworkMessages.PHPFrameworkCreationWizard_page1_message);
		addPage(fFirstPage);
		fSecondPage = new ZendFrameworkWizardSecondPage(fFirstPage);
		fSecondPage.setTitle("");
		fSecondPage.setDescription("");
		addPage(fSecondPage);
		fThirdPage = new PHPProjectWizardThirdPage(fFirstPage);
		fThirdPage.setTitle("");
		fThirdPage.setDescription("");
		addPage(fThirdPage);
		// The second page supplies the script project used by updateProjectSettings and by
		// subclasses after finish.
		fLastPage = fSecondPage;
	}
	
	public static String getDefaultFrameworkHome(){
		String frameworkDefaultVersion = ZendFrameworkPlugin.getDefault().getPreferenceStore()
				.getDefaultString(FrameworkConstants.FRAMEWORK_VERSION);
		// Looks up the home for the preference store's default version, not its current value. An
		// unknown version falls back to the FRAMEWORK_HOME_VAR constant.
		String frameworkHome =	getFrameworkHome(frameworkDefaultVersion);
		if (frameworkHome != null) {
			return frameworkHome;
		}
		return FrameworkConstants.FRAMEWORK_HOME_VAR;
	}
	
	/**
	 * Main helper method: returns the framework home path based on framework
	 * version.
	 * 
	 * @param frameworkVersion
	 *            the framework version description
	 * @return the matching FRAMEWORK_HOME path, or null if the version is
	 *         unknown
	 */
	public static String getFrameworkHome(String frameworkVersion) {
		// Linear search over parallel arrays: a match at index i in FRAMEWORK_VERSION_DESCRIPTIONS
		// returns FRAMEWORK_VERSION_HOMES[i], so both arrays must stay in the same order. A null
		// version never matches and yields null.
		for (int i = 0; i < FrameworkConstants.FRAMEWORK_VERSION_DESCRIPTIONS.length; i++) {
			// if we have a match
			if(FrameworkConstants.FRAMEWORK_VERSION_DESCRIPTIONS[i].equals(frameworkVersion)){
				return FrameworkConstants.FRAMEWORK_VERSION_HOMES[i];
			}
		}

		return null;
	}

	public void update(Observable o, Object arg) {
		// got update about the skeletonMode
		if (arg instanceof SkeletonMode) {
			// Other notification arguments, null included, are ignored. The field is set before
			// the hook runs, so getSkeletonMode already returns the new mode inside
			// skeletonModeChanged.
			setSkeletonMode((SkeletonMode) arg);
			skeletonModeChanged((SkeletonMode) arg);
		}
	}
	/**
	 * Called when the skeletonMode changed, e.g. from sample project to empty
	 * project. Subclasses may override.
	 */
	protected void skeletonModeChanged(SkeletonMode mode) {
		// default implementation does nothing
	}

	protected void setSkeletonMode(SkeletonMode skeletonMode) {
		this.skeletonMode = skeletonMode;
	}

	protected SkeletonMode getSkeletonMode() {
		return skeletonMode;
	}

	public boolean isCreateEclipseStruct() {
		return createEclipseStruct;
	}
	
	public void setCreateEclipseStruct(boolean createEclipseStruct) {
		this.createEclipseStruct = createEclipseStruct;
	}

}
