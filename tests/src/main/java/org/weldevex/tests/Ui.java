package org.weldevex.tests;

import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;

/** Shared test helpers: wizards in a WizardDialog of the running IDE, widgets, dialogs, waiting, projects, files. */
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

	public static Button button(Shell shell, String label) {
		return find(shell, Button.class).stream().filter(x -> x.getText().replace("&", "").equals(label)).findFirst()
				.get();
	}

	/** Presses the button with that label (e.g. "Finish", "Next >") in the shell, as a click does. */
	public static void press(Shell shell, String label) {
		button(shell, label).notifyListeners(SWT.Selection, new Event());
	}

	/** Runs the action on a new shell with that title once it shows (a modal dialog that blocks the caller). */
	public static void when(String title, Consumer<Shell> action) {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (!before.contains(s) && s.isVisible() && title.equals(s.getText())) {
						action.accept(s);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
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

	/** A project with the PHP nature only. */
	public static IProject phpProject(String name) throws Exception {
		IProject p = project(name);
		p.create(null);
		p.open(null);
		IProjectDescription d = p.getDescription();
		d.setNatureIds(new String[] { "org.eclipse.php.core.PHPNature" });
		p.setDescription(d, null);
		return p;
	}

	/** A framework project with the named library and its skeleton, as the project wizard's Finish makes it. */
	public static IProject zfProject(String name, String library) throws Exception {
		idle();
		ZendFrameworkLib lib = Stream.concat(ZendProjectUtils.getZFLibs().stream(),
				ZendProjectUtils.getEmbeddedZF2Libs().stream()).filter(l -> library.equals(l.getName())).findFirst().get();
		IProject p = project(name);
		ZendProjectUtils.createZFProject(p, null, new NullProgressMonitor(), true, DLTKCore.newContainerEntry(lib.getPath()));
		ZendFramework.createProjectSkeleton(name, lib, p.getLocation().removeLastSegments(1), new NullProgressMonitor());
		idle();
		return p;
	}

	public static String read(IFile file) throws Exception {
		file.refreshLocal(IResource.DEPTH_ZERO, null);
		return new String(file.readAllBytes(), StandardCharsets.UTF_8);
	}

	public static IFile write(IFile file, String text) throws Exception {
		file.write(text.getBytes(StandardCharsets.UTF_8), true, false, false, null);
		return file;
	}
}
