/*
 * Drives the plug-in inside a running workbench and checks what it sets up at start: the
 * perspective and its views, the bundled framework library copied to disk once per version, the
 * buildpath containers and include paths it adds to projects, its preference defaults and
 * per-project version, the explorer filter and the two project wizard actions. Tests share
 * projects through zfProject, which creates a named project only when it is missing, so a second
 * call with the same name reuses it. The wizard checks run the real action and close its modal
 * dialog from a timer inside the dialog's event loop.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.php.internal.core.includepath.IncludePathManager;
import org.eclipse.php.internal.ui.actions.RunWizardAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Assume;
import org.junit.Test;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.internal.core.project.properties.handlers.FrameworkVersionProjectPropertyHandler;
import org.weldevex.php.framework.internal.model.FileUtils;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.internal.ui.actions.NewZFWizardAction;
import org.weldevex.php.framework.internal.ui.actions.ZFExampleWizardAction;
import org.weldevex.php.framework.ui.phpunit.PhpUnitContainerInitializer;
import org.weldevex.php.framework.ui.wizards.ZendFrameworkBasicProjectCreationWizard;
import org.weldevex.php.framework.ui.wizards.ZendFrameworkExampleProjectCreationWizard;

/** Issue 3: the plug-in starts with its registrations, preferences, libraries and containers (F14, F17, F21, F22, F24). */
public class FrameworkPluginTest {

	/**
	 * Returns the script project for name, creating it as a framework project with the given
	 * library entry only when no project of that name exists yet; an existing project keeps
	 * whatever buildpath it already has.
	 */
	static IScriptProject zfProject(String name, IBuildpathEntry library) throws Exception {
		IProject project = Ui.project(name);
		if (!project.exists()) {
			ZendProjectUtils.createZFProject(project, ZendProjectUtils.computeProjectLocation(name),
					new NullProgressMonitor(), false, library);
		}
		return DLTKCore.create(project);
	}

	/**
	 * Counts the entries whose path equals path, so a result of 1 proves the entry is there once
	 * and was not added a second time.
	 */
	private static long count(IBuildpathEntry[] entries, IPath path) {
		return Arrays.stream(entries).filter(e -> e.getPath().equals(path)).count();
	}

	/**
	 * Counts the project's include path entries that are buildpath entries with that path; include
	 * entries that are not buildpath entries are filtered out before the cast.
	 */
	private static long countIncludes(IProject project, IPath path) {
		return Arrays.stream(IncludePathManager.getInstance().getIncludePaths(project))
				.filter(i -> i.isBuildpath() && ((IBuildpathEntry) i.getEntry()).getPath().equals(path)).count();
	}

	@Test
	public void f14PerspectiveOpensWithItsViews() throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Remembered so the finally block can restore the perspective that was active before the
		// test.
		IPerspectiveDescriptor before = window.getActivePage().getPerspective();
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective("org.weldevex.php.framework.perspective", window);
		try {
			List<String> views = new ArrayList<String>();
			for (IViewReference ref : page.getViewReferences()) {
				views.add(ref.getId());
			}
			// The view list is the assertion message, so a failure shows which views did open.
			assertTrue(views.toString(), views.containsAll(Arrays.asList("org.eclipse.php.ui.explorer",
					"org.eclipse.dltk.ui.TypeHierarchy", "org.weldevex.php.framework.ui.views.mvc",
					"org.eclipse.ui.console.ConsoleView", "org.eclipse.ui.views.ProblemView")));
			// The perspective must also list itself among its perspective shortcuts.
			assertTrue(Arrays.asList(page.getPerspectiveShortcuts()).contains("org.weldevex.php.framework.perspective"));
		} finally {
			page.setPerspective(before);
		}
	}

	@Test
	public void f17BundledLibraryIsCopiedOncePerVersion() throws Exception {
		// getContainerPath(true) copies the bundled library when needed and returns its folder;
		// the copied version file must carry the version the initializer reports.
		File library = ZendFrameworkContainerInitializer.getContainerPath(true).toFile();
		File version = new File(library, "Zend/Version.php");
		assertTrue(Files.readString(version.toPath()).contains(ZendFrameworkContainerInitializer.getFrameworkVersion()));
		// A file the bundle does not contain: it survives a later call only if that call leaves
		// the copy alone.
		File marker = new File(library, "marker.txt");
		Files.writeString(marker.toPath(), "kept");
		ZendFrameworkContainerInitializer.getContainerPath(true);
		assertTrue("same version: not copied again", marker.exists());
		// Rewriting the version file with another version makes the next call treat the copy as
		// stale and replace the folder, which drops the marker.
		Files.writeString(version.toPath(), "<?php class Zend_Version { const VERSION = '1.0.0'; }");
		ZendFrameworkContainerInitializer.getContainerPath(true);
		assertFalse("other version: replaced", marker.exists());
		assertTrue(Files.readString(version.toPath()).contains(ZendFrameworkContainerInitializer.getFrameworkVersion()));
	}

	/** Clearing a working copy that holds a file which cannot be deleted (immutable) ends, and deletes the rest. */
	@Test(timeout = 60000)
	public void f17ClearingACopyWithAnUndeletableFileEnds() throws Exception {
		// The timeout turns a clearing loop that never ends into a failure instead of a hung run.
		File dir = Files.createTempDirectory("copy").toFile();
		File locked = new File(dir, "Zend/Locked.php");
		locked.getParentFile().mkdirs();
		Files.writeString(locked.toPath(), "<?php");
		Files.writeString(new File(dir, "Zend/Other.php").toPath(), "<?php");
		// chattr +i makes Locked.php immutable; where the command exits non-zero the test is
		// skipped rather than failed.
		Assume.assumeTrue(new ProcessBuilder("chattr", "+i", locked.getPath()).start().waitFor() == 0);
		try {
			// mkdir with true clears the existing folder; it must return even though Locked.php
			// cannot be removed, and must still remove Other.php.
			FileUtils.mkdir(new Path(dir.getPath()), true);
			assertFalse(new File(dir, "Zend/Other.php").exists());
		} finally {
			// Lifting the flag again lets the temporary folder be removed afterwards.
			new ProcessBuilder("chattr", "-i", locked.getPath()).start().waitFor();
		}
	}

	@Test
	public void f17ContainersResolveToTheCopiesAndAreAddedOnce() throws Exception {
		// The project is created with the library entry, so the enableZFModelFor call below runs
		// on a project that already has it.
		IScriptProject zf1 = zfProject("f17zf1", ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		IPath path = ZendFrameworkContainerInitializer.containerPath;
		ZendFrameworkContainerInitializer.enableZFModelFor(zf1, ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		// Both the raw buildpath and the include path must still hold one entry for the container
		// after the second add.
		assertEquals(1, count(zf1.getRawBuildpath(), path));
		assertEquals(1, countIncludes(zf1.getProject(), path));
		IBuildpathEntry[] resolved = DLTKCore.getBuildpathContainer(path, zf1).getBuildpathEntries();
		// The container's first resolved entry points at the copied library folder, read here
		// without asking for a copy.
		assertEquals(ZendFrameworkContainerInitializer.getContainerPath(false), resolved[0].getPath());

		IScriptProject zf2 = zfProject("f17zf2", ZendFramework2ContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		IPath path2 = ZendFramework2ContainerInitializer.containerPath;
		ZendFramework2ContainerInitializer.enableZFModelFor(zf2, ZendFramework2ContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		assertEquals(1, count(zf2.getRawBuildpath(), path2));
		IPath lib2 = DLTKCore.getBuildpathContainer(path2, zf2).getBuildpathEntries()[0].getPath();
		assertEquals(ZendFramework2ContainerInitializer.getContainerPath(false), lib2);
		// The ZF2 copy must hold its version file at the ZF2 location.
		assertTrue(lib2.append("Zend/Version/Version.php").toFile().exists());
	}

	@Test
	public void f21PreferenceDefaultsAndProjectVersion() throws Exception {
		IPreferenceStore store = ZendFrameworkPlugin.getDefault().getPreferenceStore();
		// Expected defaults of the plug-in's preference store, read as defaults so values set in
		// the workspace do not affect them.
		assertEquals("1.11", store.getDefaultString("frameworkVersion"));
		assertTrue(store.getDefaultBoolean("fw_ca"));
		assertEquals(500000, store.getDefaultInt("pc_high_water_mark"));
		assertEquals("255,0,0", store.getDefaultString("pc_error_color"));
		IProject a = Ui.phpProject("f21a");
		IProject b = Ui.phpProject("f21b");
		// The version is set on a only: b must fall back to the workspace value from getVersion(),
		// and a null project to the default.
		FrameworkVersionProjectPropertyHandler.setVersion("2.0", a);
		assertEquals("2.0", FrameworkVersionProjectPropertyHandler.getVersion(a));
		assertEquals(FrameworkVersionProjectPropertyHandler.getVersion(), FrameworkVersionProjectPropertyHandler.getVersion(b));
		assertEquals("1.11", FrameworkVersionProjectPropertyHandler.getVersion(null));
		// setVersion returns false for a project that does not exist, and getVersion on it gives
		// the workspace value.
		assertFalse(FrameworkVersionProjectPropertyHandler.setVersion("2.0", Ui.project("f21gone")));
		assertEquals(FrameworkVersionProjectPropertyHandler.getVersion(), FrameworkVersionProjectPropertyHandler.getVersion(Ui.project("f21gone")));
		// Imports a minimal preference export; the test fails if the import throws.
		Platform.getPreferencesService().importPreferences(new ByteArrayInputStream(
				"file_export_version=3.0\n/instance/org.weldevex.tests/f21=1\n".getBytes()));
	}

	@Test
	public void f22ExplorerFilterHidesNonFrameworkProjects() throws Exception {
		ViewerFilter filter = null;
		// Scans every contributed explorer filter for the one whose class name ends in
		// NonFrameworkProjectsFilter; if several match, the last one is kept.
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.php.ui.explorerFilters")) {
			if (e.getAttribute("class").endsWith("NonFrameworkProjectsFilter")) {
				filter = (ViewerFilter) e.createExecutableExtension("class");
			}
		}
		assertNotNull(filter);
		IScriptProject zf = zfProject("f22zf", ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		// Viewer and parent are passed as null, so select decides on the element alone: a
		// framework project is shown in both its script and resource forms, and a plain PHP
		// project is hidden.
		assertTrue(filter.select(null, null, zf));
		assertFalse(filter.select(null, null, DLTKCore.create(Ui.phpProject("f22php"))));
		assertTrue(filter.select(null, null, zf.getProject()));
	}

	@Test
	public void f22ActionsOpenTheirWizards() {
		assertEquals(ZendFrameworkBasicProjectCreationWizard.class, wizardOpenedBy(new NewZFWizardAction()));
		assertEquals(ZendFrameworkExampleProjectCreationWizard.class, wizardOpenedBy(new ZFExampleWizardAction()));
	}

	/** Runs the action; its (modal) wizard dialog is looked at and cancelled from inside its event loop. */
	private static Class<?> wizardOpenedBy(RunWizardAction action) {
		Display display = Display.getCurrent();
		// A one-slot array so the anonymous Runnable can hand the wizard class back.
		Class<?>[] opened = new Class<?>[1];
		// Polls every 100 ms: when a shell holding a WizardDialog is found it records the wizard
		// class and closes the dialog, otherwise it schedules itself again.
		Runnable closer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof WizardDialog) {
						opened[0] = ((WizardDialog) shell.getData()).getCurrentPage().getWizard().getClass();
						((WizardDialog) shell.getData()).close();
						return;
					}
				}
				display.timerExec(100, this);
			}
		};
		// Scheduled before run, because run blocks in the modal dialog's event loop and only this
		// timer fires while the dialog is open.
		display.timerExec(100, closer);
		action.run();
		return opened[0];
	}

	@Test
	public void f24PhpUnitContainerAddedOnce() throws Exception {
		IScriptProject project = DLTKCore.create(Ui.phpProject("f24"));
		// Called twice on purpose: the second call must add nothing.
		PhpUnitContainerInitializer.enablePhpUnitModelFor(project);
		PhpUnitContainerInitializer.enablePhpUnitModelFor(project);
		assertEquals(1, count(project.getRawBuildpath(), PhpUnitContainerInitializer.CONTAINER));
		assertEquals(1, countIncludes(project.getProject(), PhpUnitContainerInitializer.CONTAINER));
	}
}
