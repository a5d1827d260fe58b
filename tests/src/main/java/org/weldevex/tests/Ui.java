package org.weldevex.tests;

import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardDescriptor;

/** Shared test helpers: wizards in a WizardDialog of the running IDE, widgets, waiting, workspace files. */
public final class Ui {
	private Ui() {
	}

	/** Opens the New wizard registered under id, as File > New does, on the given selection. */
	public static WizardDialog openWizard(String id, IStructuredSelection selection) throws Exception {
		IWorkbench wb = PlatformUI.getWorkbench();
		IWizardDescriptor d = wb.getNewWizardRegistry().findWizard(id);
		assertNotNull("wizard registered: " + id, d);
		INewWizard w = (INewWizard) d.createWizard();
		w.init(wb, selection == null ? StructuredSelection.EMPTY : selection);
		WizardDialog dialog = new WizardDialog(wb.getActiveWorkbenchWindow().getShell(), w);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Presses the dialog button with that label (e.g. "Finish", "Next >"), as a click does. */
	public static void press(WizardDialog dialog, String label) {
		Button b = find(dialog.getShell(), Button.class).stream()
				.filter(x -> x.getText().replace("&", "").equals(label)).findFirst().get();
		b.notifyListeners(SWT.Selection, new Event());
	}

	public static <T> List<T> find(Control c, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(c)) {
			out.add(type.cast(c));
		}
		if (c instanceof Composite) {
			for (Control k : ((Composite) c).getChildren()) {
				out.addAll(find(k, type));
			}
		}
		return out;
	}

	/** Runs the UI event loop until the condition holds or the seconds pass; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, int seconds) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (display == null || !display.readAndDispatch()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return condition.getAsBoolean();
	}

	/** Waits until no job is running or waiting (refreshes, builds, the plug-ins' own jobs). */
	public static void idle() {
		waitFor(() -> Job.getJobManager().isIdle(), 60);
	}

	public static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	public static String read(IFile file) throws Exception {
		file.refreshLocal(IResource.DEPTH_ZERO, null);
		return new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	public static IFile write(IFile file, String text) throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
		return file;
	}
}
