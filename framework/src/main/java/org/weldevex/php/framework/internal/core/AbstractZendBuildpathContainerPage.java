/*
 * Shows a buildpath container as a label and a read-only, wrapped text that lists the local OS
 * path of each container entry, one per line. initialize must run before doCreateControl, because
 * the project it stores is what the container is resolved against. The page always reports an OK
 * status, whether or not the container could be read.
 */
package org.weldevex.php.framework.internal.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathContainer;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.environment.EnvironmentPathUtils;
import org.eclipse.dltk.internal.ui.wizards.buildpath.BuildpathContainerDefaultPage;
import org.eclipse.dltk.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("restriction")
public class AbstractZendBuildpathContainerPage extends
		BuildpathContainerDefaultPage {

	/**
	 * Width hint for the path text, counted in average characters of the dialog font rather than
	 * in pixels.
	 */
	private static final int MAX_VALUE_WIDTH = 80;

	/**
	 * Set in initialize and used in doCreateControl to look up the container, so it is null until
	 * initialize has run.
	 */
	private IScriptProject scriptProject;

	/**
	 * Creates a label with the container name and a read-only text listing
	 * the local paths of the container's entries.
	 */
	public void doCreateControl(Composite parent, String containerName) {
		Composite basicInfoComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		basicInfoComposite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = SWT.FILL;
		data.horizontalAlignment = SWT.FILL;
		basicInfoComposite.setLayoutData(data);

		Label locationTitle = new Label(basicInfoComposite, SWT.LEFT);
		locationTitle.setText(containerName);
		GridData gd = new GridData();
		gd.verticalAlignment = SWT.TOP;
		locationTitle.setLayoutData(gd);

		Text locationValue= new Text(basicInfoComposite, SWT.WRAP | SWT.READ_ONLY);

		// Stays null until the first entry is appended, so an empty or missing entry list can be
		// told apart from a list of paths.
		String result = null;
		try {
			// The container is found from the selected entry's path and the stored project; a
			// ModelException here is swallowed and leaves the text empty.
			IBuildpathContainer buildpathContainer = DLTKCore.getBuildpathContainer(getSelection().getPath(), scriptProject);
			IBuildpathEntry[] buildpathEntries = buildpathContainer.getBuildpathEntries();
			if(buildpathEntries != null){
				for (IBuildpathEntry iBuildpathEntry : buildpathEntries) {
					IPath localPath = EnvironmentPathUtils.getLocalPath(iBuildpathEntry.getPath());
					// Each path is followed by a newline; two entries at /a and /b on a Unix-style
					// system give "/a\n/b\n".
					result = (result == null ? "" : result) + localPath.toOSString() + "\n";
				}
			}
		} catch (ModelException e) {
		}
		// With no entries the text keeps its initial empty content.
		if (result != null) {
			locationValue.setText(result);
		}
		gd = new GridData();
		gd.widthHint = convertWidthInCharsToPixels(MAX_VALUE_WIDTH);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		locationValue.setLayoutData(gd);
		// The read-only text takes the widget background colour so that it matches the surrounding
		// dialog.
		locationValue.setBackground(locationValue.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

		setControl(basicInfoComposite);
		Dialog.applyDialogFont(basicInfoComposite);
		updateStatus(StatusInfo.OK_STATUS);
	}

	@Override
	public void initialize(IScriptProject project,
			IBuildpathEntry[] currentEntries) {
		this.scriptProject = project;
		super.initialize(project, currentEntries);

		updateStatus(StatusInfo.OK_STATUS);
	}
}
