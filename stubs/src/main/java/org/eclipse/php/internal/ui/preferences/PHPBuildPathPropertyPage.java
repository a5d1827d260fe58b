/*
 * Stand-in for the PHP tooling's (PDT) PHP Build Path property page (not served by any registry): lists the
 * raw buildpath of a PHP project; "Add Library..." offers the pages registered at
 * org.eclipse.dltk.ui.buildpathContainerPage and adds the entry the chosen page gives. OK stores the list.
 */
package org.eclipse.php.internal.ui.preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.internal.ui.wizards.buildpath.BuildpathContainerDefaultPage;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Only a flat list with an Add Library button is shown, and entries cannot be removed or edited;
 * PDT's own PHP Build Path page instead shows the buildpath under separate Source, Projects and
 * Libraries tabs, where entries can also be removed.
 */
public class PHPBuildPathPropertyPage extends PropertyPage {

	private IScriptProject fProject;
	private final List<IBuildpathEntry> fEntries = new ArrayList<IBuildpathEntry>();
	private ListViewer fViewer;

	protected Control createContents(Composite parent) {
		fProject = DLTKCore.create(getElement().getAdapter(IProject.class));
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		fViewer = new ListViewer(composite, SWT.BORDER | SWT.V_SCROLL);
		fViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		fViewer.setContentProvider(ArrayContentProvider.getInstance());
		fViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return label((IBuildpathEntry) element);
			}
		});
		Button add = new Button(composite, SWT.PUSH);
		add.setText("Add Library..."); //$NON-NLS-1$
		add.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		add.addListener(SWT.Selection, e -> addLibrary());
		try {
			fEntries.addAll(Arrays.asList(fProject.getRawBuildpath()));
		} catch (CoreException e) {
			DLTKUIPlugin.log(e);
		}
		fViewer.setInput(fEntries);
		return composite;
	}

	private static String label(IBuildpathEntry entry) {
		int kind = entry.getEntryKind();
		return (kind == IBuildpathEntry.BPE_SOURCE ? "Source: " : kind == IBuildpathEntry.BPE_PROJECT ? "Project: " //$NON-NLS-1$ //$NON-NLS-2$
				: "Library: ") + entry.getPath(); //$NON-NLS-1$
	}

	private void addLibrary() {
		IConfigurationElement[] pages = Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.dltk.ui.buildpathContainerPage"); //$NON-NLS-1$
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new LabelProvider() {
			public String getText(Object element) {
				return ((IConfigurationElement) element).getAttribute("name"); //$NON-NLS-1$
			}
		});
		dialog.setTitle("Add Library"); //$NON-NLS-1$
		dialog.setMessage("Select the library type:"); //$NON-NLS-1$
		dialog.setElements(pages);
		if (dialog.open() != Window.OK) {
			return;
		}
		try {
			BuildpathContainerDefaultPage page = (BuildpathContainerDefaultPage) ((IConfigurationElement) dialog
					.getFirstResult()).createExecutableExtension("class"); //$NON-NLS-1$
			page.initialize(fProject, fEntries.toArray(new IBuildpathEntry[fEntries.size()]));
			Wizard wizard = new Wizard() {
				public void addPages() {
					addPage(page);
				}

				public boolean performFinish() {
					return page.finish();
				}
			};
			wizard.setWindowTitle("Add Library"); //$NON-NLS-1$
			if (new WizardDialog(getShell(), wizard).open() == Window.OK && page.getSelection() != null
					&& !fEntries.contains(page.getSelection())) {
				fEntries.add(page.getSelection());
				fViewer.refresh();
			}
		} catch (CoreException e) {
			ErrorDialog.openError(getShell(), "Add Library", null, e.getStatus()); //$NON-NLS-1$
		}
	}

	public boolean performOk() {
		try {
			fProject.setRawBuildpath(fEntries.toArray(new IBuildpathEntry[fEntries.size()]), null);
			return true;
		} catch (CoreException e) {
			ErrorDialog.openError(getShell(), getTitle(), null, e.getStatus());
			return false;
		}
	}
}
