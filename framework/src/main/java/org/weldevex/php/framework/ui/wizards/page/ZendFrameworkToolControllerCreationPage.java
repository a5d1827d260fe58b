/*
 * Wizard page that collects a controller name and a Zend Framework 1 project for Zend Tool
 * controller creation. Editing the name or picking a project runs validateAll, which checks the
 * name against a PHP identifier pattern and against existing types named <name>Controller,
 * refreshes the project choice, and shows the more severe of the two stored statuses. The combo
 * lists only workspace framework projects whose version is 1, sorted by name, and is preselected
 * from the first element of the wizard's selection. getControllerName and getControllerProject
 * expose the result.
 */
package org.weldevex.php.framework.ui.wizards.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.index2.search.ISearchEngine;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.php.internal.core.model.PhpModelAccess;
import org.eclipse.php.internal.ui.util.StatusInfo;
import org.eclipse.php.internal.ui.util.StatusUtil;
import org.eclipse.php.internal.ui.wizards.BasicPHPWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.xml.core.internal.document.NodeImpl;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ZendFrameworkToolControllerCreationPage extends
		BasicPHPWizardPage {

    /**
     * Matches one PHP identifier: a letter, underscore or byte 0x7f–0xff first, then also digits,
     * e.g. 'Index' and '_x1' match, '1abc' and 'my-ctl' do not.
     */
    private static final Pattern PHP_IDENTIFIER_PATTERN = Pattern.compile("[a-zA-Z_\\x7f-\\xff][a-zA-Z0-9_\\x7f-\\xff]*");

	private Text controllerNameText;
	private Combo projectComboBox;

	IStructuredSelection selection;

	/**
	 * Name and project results are kept apart and merged by findMostSevereStatus, so either one
	 * can block the page.
	 */
	private StatusInfo controllerNameStatus;
	private StatusInfo projectSelectionStatus;

	/**
	 * Assigned only from a selection or combo entry that is a framework project; otherwise the
	 * earlier value is kept.
	 */
	private IProject project;

	public ZendFrameworkToolControllerCreationPage(String pageName,
			IStructuredSelection selection) {
		super(pageName);
		this.selection = selection;
		this.setDescription(FrameworkMessages.NewControllerWizard_description);
		this.setImageDescriptor(FrameworkPluginImages.DESC_CONTROLLER_WIZ);
		this
				.setTitle(FrameworkMessages.ZendFrameworkToolControllerCreationPage_1);
		controllerNameStatus = new StatusInfo();
		projectSelectionStatus = new StatusInfo();
		updateStatus(new StatusInfo());
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 1;
		container.setLayout(mainLayout);
		
		container.setLayoutData(new GridData());

		Group group = new Group(container, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		group.setLayout(layout);
		group.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));

		group.setFont(container.getFont());

		Label controllerNameLabel = new Label(group, SWT.NONE);
		controllerNameLabel
				.setText(FrameworkMessages.ZendFrameworkToolControllerCreationPage_2);
		controllerNameText = new Text(group, SWT.SINGLE | SWT.BORDER);
		controllerNameText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				validateAll();
			}
		});
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 300;
		controllerNameText.setLayoutData(gd);

		Label projectNameLabel = new Label(group, SWT.NONE);
		projectNameLabel
				.setText(FrameworkMessages.ZendFrameworkToolControllerCreationPage_3);
		projectComboBox = new Combo(group, SWT.READ_ONLY);
		// The combo order is the sorted name list, which updateProjectComboBoxFromSelection
		// indexes into when preselecting.
		projectComboBox.setItems(getZendFrameworkProjectNames());

		projectComboBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateProjectComboBox();
				validateAll();
			}
		});
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 300;
		projectComboBox.setLayoutData(gd);

		setControl(container);

		updateProjectComboBoxFromSelection();

	}

	/**
	 * The name check searches the project chosen so far; the project status is refreshed before
	 * both statuses are merged into the page status.
	 */
	private void validateAll() {
		validControllerName();
		updateProjectComboBox();
		updateStatus(findMostSevereStatus());

	}

	private void validControllerName() {
		String controllerName = controllerNameText.getText();
		// Empty text and text failing the identifier pattern give the same error and skip the type
		// search.
		if (controllerName == null || controllerName.length() == 0) {
			controllerNameStatus.setError("Invalid Controller Name");
			return;
		} else if (!PHP_IDENTIFIER_PATTERN.matcher(controllerName).matches()) {
			controllerNameStatus
					.setError("Invalid Controller Name");
			return;
		}

		// is controller name already in use?
		IDLTKSearchScope searchScope = SearchEngine.createSearchScope(
				DLTKCore.create(getControllerProject()),
				IDLTKSearchScope.SOURCES);
		IType[] types = PhpModelAccess.getDefault().findTypes(
				controllerName + "Controller",
				ISearchEngine.MatchRule.EXACT, 0, 0, searchScope, null);
		if (types.length > 0) {
			controllerNameStatus
					.setError("Controller Name Already exists");
		} else {
			controllerNameStatus.setOK();
		}
	}

	/**
	 * Selects the combo entry whose name equals the selected project's name, only when that
	 * project is a framework project; a framework project whose version is not 1 is absent from
	 * the list, so nothing gets selected. With no selected project the project status becomes an
	 * error.
	 */
	private void updateProjectComboBoxFromSelection() {
		IProject project = getSelectedProject(selection);

		if (project != null) {
			String[] projects = getZendFrameworkProjectNames();
			if (ZendFrameworkPlugin.isFrameworkProject(project)) {
				for (int i = 0; i < projects.length; i++) {
					if (projects[i].equals(project.getName())) {
						projectComboBox.select(i);
						this.project = project;
						break;
					}

				}
			}
		} else {
			projectSelectionStatus
					.setError("No Zend Framework 1 Project Selected");
		}
	}

	/**
	 * Empty combo text sets the project status to an error; a name of a framework project becomes
	 * the page's project with an OK status, and any other name changes nothing. The version is
	 * then read from the project of the wizard selection: with no such project, or a failed
	 * lookup, ver stays -1, and any value but 1 sets the error message and marks the page
	 * incomplete.
	 */
	private void updateProjectComboBox() {
		String selectedProjectName = projectComboBox.getText();
		if (selectedProjectName == null || selectedProjectName.length() <= 0) {
			project = this.project;
			projectSelectionStatus
					.setError("No Zend Framework 1 Project Selected");
		} else {
			IProject project = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(selectedProjectName);
			if (ZendFrameworkPlugin.isFrameworkProject(project)) {
				this.project = project;
				projectSelectionStatus.setOK();
			} 
		}

		IProject project = getSelectedProject(selection);
		int ver = -1;
		if (project != null) {
			try {
				ver = ZendFramework.getZendFrameworkVersion(project);
			} catch (CoreException e) {
				ZendFrameworkPlugin.log(e);
			}
		}
		if (ver != 1) {
			setErrorMessage("Zend Tool controller creation is only available for Zend Framework 1 projects.");
			setPageComplete(false);
		}

	}

	private String getSelectedProjectFromProjectComboBox() {
		return projectComboBox.getText();
	}

	/**
	 * A project whose version lookup throws is logged and left out, and the loop goes on.
	 */
	private IProject[] getZendFrameworkProjects() {
		List<IProject> resultProjects = new ArrayList<IProject>();
		for (IProject currentProject : ResourcesPlugin.getWorkspace().getRoot()
				.getProjects()) {
			try {
				if (ZendFrameworkPlugin.isFrameworkProject(currentProject)
						&& ZendFramework
								.getZendFrameworkVersion(currentProject) == 1) {
					resultProjects.add(currentProject);
				}
			} catch (CoreException e) {
				ZendFrameworkPlugin.log(e);
			}
		}
		return resultProjects.toArray(new IProject[resultProjects.size()]);
	}

	private String[] getZendFrameworkProjectNames() {
		IProject[] zendFrameworkProjects = getZendFrameworkProjects();

		List<String> result = new ArrayList<String>();
		for (IProject currentProject : zendFrameworkProjects) {
			result.add(currentProject.getName());
		}

		// Workspace project names are unique, so each name matches one combo index.
		Collections.sort(result);
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Only the first selected element counts. An adaptable XML DOM node is first adapted to a
	 * script model element; a model element yields its script project's project, a resource yields
	 * its own project, and anything else gives null.
	 */
	protected IProject getSelectedProject(IStructuredSelection selection) {
		if (selection != null && !selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			IModelElement modelElement = null;
			if ((obj instanceof NodeImpl) && (obj instanceof IAdaptable)) {
				obj = ((IAdaptable) obj).getAdapter(IModelElement.class);
			}
			if ((obj instanceof IModelElement)) {
				modelElement = (IModelElement) obj;
				return modelElement.getScriptProject().getProject();
			}
			if ((obj instanceof IResource)) {
				IResource resource = (IResource) obj;
				return resource.getProject();
			}
		}
		return null;
	}

	/**
	 * The status with the highest severity wins, so an error in either field outranks an OK.
	 */
	protected IStatus findMostSevereStatus() {
		return StatusUtil.getMostSevere(new IStatus[] {
				controllerNameStatus,
				projectSelectionStatus });
	}

	public String getControllerName() {
		return controllerNameText.getText();
	}

	public IProject getControllerProject() {
		return project;
	}

	/**
	 * Same test as the name field's first two checks, without the existing-type search; null or
	 * empty gives false.
	 */
	public static boolean isPHPValidElementName(String value) {
		if (value == null || value.length() <= 0
				|| !PHP_IDENTIFIER_PATTERN.matcher(value).matches()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Refreshes the project choice and the version error each time the page is shown or hidden.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		updateProjectComboBox();
	}
}
