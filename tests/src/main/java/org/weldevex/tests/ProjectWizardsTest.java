/*
 * Drives the framework plug-in's New Project wizards and the build path library page through their
 * real dialogs in the running workbench. open fills in the project name, choose switches a radio
 * group, and finish presses Finish and waits for the shell to close. The Ui.when handlers answer
 * modal prompts as they appear. assertZfProject checks each created project's natures, buildpath
 * container, include path and formatter profile, and each test then checks the files its mode
 * should or should not produce. ready waits for background jobs before every test. clean resets
 * the library preference, the browser choice and open editors, then deletes every workspace
 * project, so each test starts without the previous test's projects.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.commands.SequentialSession;

/** Jobs F1, F2, F3 (project wizards from File > New) and F16 (container pages from the PHP Build Path page). */
public class ProjectWizardsTest {

	/**
	 * This is the prefix of the wizard ids; open appends the wizard's simple name.
	 */
	private static final String WIZ = "org.weldevex.php.framework.ui.wizards.";
	/**
	 * The raw buildpath entries are compared against these two container paths, and the include
	 * path is searched for them.
	 */
	private static final String ZF1 = "org.eclipse.dltk.USER_LIBRARY/org.eclipse.php.core.PHPNature#Zend Framework 1";
	private static final String ZF2 = "org.eclipse.dltk.USER_LIBRARY/org.eclipse.php.core.PHPNature#Zend Framework 2";
	private static final String NATURE = "org.weldevex.php.framework.ZendFrameworkNature";

	@Before
	public void ready() {
		// Waiting here lets jobs queued by earlier tests, such as deletes and builds, finish
		// before a wizard opens.
		Ui.idle();
	}

	@After
	public void clean() throws Exception {
		// Clears the library choice that some tests set.
		version("");
		// Removes the browser choice that exampleProject stores.
		InstanceScope.INSTANCE.getNode("org.eclipse.ui.browser").remove("browser-choice");
		// Closes editors without saving, including any browser editor a wizard opened.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Deleting every project frees names such as "empty" and "zfail" for the next test.
			p.delete(true, null);
		}
	}

	/** The workspace's current Zend Framework library (the wizards read it). */
	private static void version(String library) {
		// The wizards read this key from the plug-in's preference store to choose which library to
		// use.
		ZendFrameworkPlugin.getDefault().getPreferenceStore().setValue("zend_framework_version", library);
	}

	private static WizardDialog open(String wizard, String name) throws Exception {
		// The dialog opens without blocking, so the test keeps control of the thread and drives
		// the dialog itself.
		WizardDialog d = Ui.openWizard(WIZ + wizard, null);
		// The first Text in the shell is used as the project name field.
		Ui.find(d.getShell(), Text.class).get(0).setText(name);
		return d;
	}

	/** The project at an existing folder (its name is the project's), as chosen on the first page. */
	private static File external(WizardDialog d, String name) throws Exception {
		// Each call creates a fresh temporary directory with a subfolder named after the project.
		File dir = Files.createTempDirectory("zfwiz").resolve(name).toFile();
		dir.mkdirs();
		choose(d, "Create project at existing location (from existing source)");
		// The second Text is used as the location field and is filled only after the radio choice.
		Ui.find(d.getShell(), Text.class).get(1).setText(dir.getPath());
		return dir;
	}

	private static void finish(WizardDialog d) {
		// Finish can raise modal prompts that earlier Ui.when handlers answer. The wizard counts
		// as finished only when its shell is gone, which may take up to sixty seconds; after that,
		// any jobs the creation started are awaited.
		Ui.press(d.getShell(), "Finish");
		assertTrue("wizard closed", Ui.waitFor(() -> d.getShell() == null, 60));
		Ui.idle();
	}

	private static void choose(WizardDialog d, String radio) {
		Button b = Ui.button(d.getShell(), radio);
		// A programmatic setSelection does not clear sibling radios. So every radio in the same
		// parent is set explicitly, with only the chosen one true, and each receives a Selection
		// event so the page's listeners react as they would to a click.
		for (Control c : b.getParent().getChildren()) {
			if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0) {
				((Button) c).setSelection(c == b);
				c.notifyListeners(SWT.Selection, new Event());
			}
		}
	}

	private static List<IBuildpathEntry> buildpath(IProject p) throws Exception {
		// These are the raw entries as stored, without containers being resolved.
		return Arrays.asList(DLTKCore.create(p).getRawBuildpath());
	}

	private static String bundled(String path) throws Exception {
		// Reads a file shipped in the framework bundle, which serves as the expected content of
		// files the wizard writes. The bytes are decoded with the platform's default charset.
		return new String(FileLocator.openStream(ZendFrameworkPlugin.getDefault().getBundle(),
				new Path(path), false).readAllBytes());
	}

	/** Checks nature, container on buildpath and include path, and the formatter profile. */
	private static void assertZfProject(IProject p, String container, boolean zfFormatter) throws Exception {
		assertTrue(p.hasNature(NATURE) && p.hasNature("org.eclipse.php.core.PHPNature"));
		assertTrue(buildpath(p).toString(), buildpath(p).contains(DLTKCore.newContainerEntry(
				new Path(container))));
		String includePath = new ProjectScope(p).getNode("org.eclipse.php.core").get("include_path", "");
		// The include path stored in the project preferences must start with "R/" plus the project
		// name and must contain the container. For project zf1, for example, it begins "R/zf1".
		assertTrue(includePath, includePath.startsWith("R/" + p.getName()) && includePath.contains(container));
		// Only the ZF1 cases expect the framework formatter profile; zf2ProjectFromSkeleton passes
		// false.
		if (zfFormatter) {
			assertEquals("org.eclipse.php.formatter.ui.preferences.ZendFrameworkFormatterPreferences",
					new ProjectScope(p).getNode("org.eclipse.php.formatter.ui").get("formatterProfile", null));
		}
	}

	/** F1, ZF1: zf create project with the bundled tool, then public/.htaccess and index.php replaced. */
	@Test
	public void zf1ProjectFromZfTool() throws Exception {
		// This test sets no library, and the resulting project is checked against the ZF1
		// container.
		finish(open("ZendFrameworkProjectCreationWizard", "zf1"));
		IProject p = Ui.project("zf1");
		assertZfProject(p, ZF1, true);
		assertTrue(Ui.read(p.getFile("application/bootstrap.php")).contains("$front->setControllerDirectory("));
		assertTrue(Ui.read(p.getFile("application/controllers/IndexController.php")).contains("function indexAction()"));
		assertTrue(p.getFile("application/views/scripts/index/index.phtml").exists());
		for (String f : new String[] { ".htaccess", "index.php" }) {
			// Both public files must match the versions under resources/zffix in the bundle, which
			// shows that they replaced whatever the tool wrote.
			assertEquals(f, bundled("resources/zffix/public/" + f), Ui.read(p.getFile("public/" + f)));
		}
	}

	/** F1, ZF2: the skeleton application with the library in vendor/ZF2, which the source entry excludes. */
	@Test
	public void zf2ProjectFromSkeleton() throws Exception {
		// The library must be set before the wizard opens, because the wizard reads the preference
		// at that point.
		version("Zend Framework 2");
		finish(open("ZendFrameworkProjectCreationWizard", "zf2"));
		IProject p = Ui.project("zf2");
		assertZfProject(p, ZF2, false);
		assertTrue(Ui.read(p.getFile("config/application.config.php")).contains("'Application'"));
		assertTrue(p.getFile("module/Application/Module.php").exists());
		assertTrue(p.getFile("vendor/ZF2/library/Zend/Version/Version.php").exists());
		assertFalse(p.getFolder("application").exists());
		// The first raw entry is the project source entry. Its string form ends with a tab and the
		// exclusion pattern, so vendor/ZF2 is kept out of the project sources.
		IBuildpathEntry src = buildpath(p).get(0);
		assertEquals(p.getFullPath(), src.getPath());
		assertTrue(src.toString(), src.toString().endsWith("\tvendor/ZF2/**"));
	}

	/** Empty mode: the ZF project without a skeleton, in the project wizard and in the Zend Tool wizard. */
	@Test
	public void emptyModeMakesNoSkeleton() throws Exception {
		// Both wizards offer the empty mode. They reuse one project name, so each round deletes
		// its project at the end.
		for (String wizard : new String[] { "ZendFrameworkProjectCreationWizard", "ZendFrameworkToolProjectCreationWizard" }) {
			WizardDialog d = open(wizard, "empty");
			choose(d, "Empty project");
			finish(d);
			IProject p = Ui.project("empty");
			assertZfProject(p, ZF1, true);
			assertFalse(wizard, p.getFolder("application").exists() || p.getFolder("public").exists());
			p.delete(true, null);
		}
	}

	/** A zf failure (a project is in the folder already) ends Finish with an error; the wizard stays open. */
	@Test
	public void zfFailureIsReported() throws Exception {
		WizardDialog d = open("ZendFrameworkProjectCreationWizard", "zfail");
		// An existing application folder at the external location makes zf fail, which is the
		// failure this test needs.
		new File(external(d, "zfail"), "application").mkdir();
		String[] message = new String[1];
		// Switching off automated mode lets the ErrorDialog actually open so the handler can read
		// and dismiss it. Automated mode is switched back on once press returns.
		ErrorDialog.AUTOMATED_MODE = false;
		Ui.when("New Zend Framework Project", s -> {
			// The list's toString includes each label's text, which is enough for the contains
			// check below.
			message[0] = Ui.find(s, Label.class).toString();
			Ui.press(s, "OK");
		});
		Ui.press(d.getShell(), "Finish");
		ErrorDialog.AUTOMATED_MODE = true;
		// The shell still exists, so the wizard stayed open after the error.
		assertNotNull(d.getShell());
		assertTrue(message[0], message[0].contains("The project skeleton could not be created (zf tool exit code 1)"));
		d.close();
	}

	/** A failed creation keeps the wizard open: the example project under a file, zf finding a project in the folder. */
	@Test
	public void failedCreationKeepsExampleAndToolWizardsOpen() throws Exception {
		WizardDialog d = open("ZendFrameworkExampleProjectCreationWizard", "under");
		choose(d, "Create project at existing location (from existing source)");
		File file = Files.createTempFile("zfwiz", ".txt").toFile();
		// The location is a path beneath a regular file, so the project folder cannot be created
		// there.
		Ui.find(d.getShell(), Text.class).get(1).setText(new File(file, "under").getPath());
		Ui.press(d.getShell(), "Finish");
		assertNotNull(d.getShell());
		d.close();
		d = open("ZendFrameworkToolProjectCreationWizard", "zfail");
		// For the Zend Tool wizard, a pre-existing application folder again makes zf fail.
		new File(external(d, "zfail"), "application").mkdir();
		Ui.press(d.getShell(), "Finish");
		assertNotNull(d.getShell());
		d.close();
	}

	/**
	 * F2: Guestbook.zip imported after the question for what exists (here kept), the library folder, no PHPUnit
	 * container (its plug-in is absent), and the quickstart page in the workbench's internal browser.
	 */
	@Test
	public void exampleProject() throws Exception {
		// Choice 0 makes the quickstart page open as a workbench editor, which browser() can then
		// find.
		InstanceScope.INSTANCE.getNode("org.eclipse.ui.browser").putInt("browser-choice", 0);
		WizardDialog d = open("ZendFrameworkExampleProjectCreationWizard", "guestbook");
		File dir = external(d, "guestbook");
		// An existing public folder with the user's own index.php makes the import ask about
		// overwriting.
		new File(dir, "public").mkdir();
		Files.writeString(new File(dir, "public/index.php").toPath(), "<?php // mine");
		String[] asked = new String[1];
		Ui.when("Overwrite", s -> {
			asked[0] = Ui.find(s, Label.class).toString();
			// Answering No keeps the existing content, so index.php keeps the user's text and the
			// archive's .htaccess is not added.
			Ui.press(s, "No");
		});
		finish(d);
		assertTrue(asked[0], asked[0].contains("'guestbook/public/' already exists."));
		IProject p = Ui.project("guestbook");
		assertZfProject(p, ZF1, true);
		assertEquals("<?php // mine", Ui.read(p.getFile("public/index.php")));
		assertFalse(p.getFile("public/.htaccess").exists());
		assertTrue(Ui.read(p.getFile("application/controllers/GuestbookController.php")).contains("GuestbookController"));
		assertTrue(p.getFile("data/db/guestbook.sql").exists());
		assertTrue(p.getFolder("library").exists());
		// There must be exactly two raw entries, one of them the ZF1 container already checked
		// above.
		assertEquals(2, buildpath(p).size());
		// The browser editor appears after Finish has returned, so it is polled for up to twenty
		// seconds.
		assertTrue(Ui.waitFor(() -> browser() != null, 20));
		assertEquals("http://framework.weldevex.com/docs/quickstart", browser().getTitleToolTip());
	}

	private static IEditorReference browser() {
		// Returns the first open browser editor, or null when there is none.
		return Arrays.stream(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences())
				.filter(e -> e.getId().equals("org.eclipse.ui.browser.editor")).findFirst().orElse(null);
	}

	/** F3: the Zend Tool wizard runs zf create project through the sequential session, which then is in the project. */
	@Test
	public void zendToolProject() throws Exception {
		// The context starts at the workspace root, so the last assertion shows that the wizard
		// moved the context to the new project.
		SequentialSession.getSession().changeContext(ResourcesPlugin.getWorkspace().getRoot().getLocationURI());
		finish(open("ZendFrameworkToolProjectCreationWizard", "tool"));
		IProject p = Ui.project("tool");
		assertZfProject(p, ZF1, true);
		assertTrue(Ui.read(p.getFile("application/configs/application.ini")).contains("[production]"));
		assertTrue(p.getFile("public/index.php").exists());
		assertEquals(p.getLocationURI(), SequentialSession.getSession().getContext());
	}

	/** F16: PHP Build Path > Add Library... > Zend Framework 2 shows the container's library folder and adds it. */
	@Test
	public void containerPageAddsLibrary() throws Exception {
		IProject p = Ui.phpProject("lib");
		PreferenceDialog d = PreferencesUtil.createPropertyDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), p,
				"org.eclipse.php.ui.propertyPages.buildPath", null, null);
		// The dialog opens without blocking, so the test can press its buttons.
		d.setBlockOnOpen(false);
		d.open();
		String[] shown = new String[1];
		// The handlers are chained. The inner handler is registered only after the list dialog is
		// showing, so that shell already counts as existing and the inner handler matches only the
		// next shell with the same title, the library page.
		Ui.when("Add Library", list -> {
			Table table = Ui.find(list, Table.class).get(0);
			// The list fills after the dialog opens, and two libraries are expected in it.
			Ui.waitFor(() -> table.getItemCount() == 2, 10);
			for (int i = 0; i < table.getItemCount(); i++) {
				if (table.getItem(i).getText().equals("Zend Framework 2")) {
					table.setSelection(i);
				}
			}
			// setSelection fires no listeners, so the event is sent by hand.
			table.notifyListeners(SWT.Selection, new Event());
			Ui.when("Add Library", page -> {
				// The page's first Text shows the library folder. After the dialog closes, that
				// folder is checked for containing Zend/Version/Version.php.
				shown[0] = Ui.find(page, Text.class).get(0).getText().trim();
				Ui.press(page, "Finish");
			});
			Ui.press(list, "OK");
		});
		// This opens the modal list dialog, and the handlers above run while it is open.
		Ui.press(d.getShell(), "Add Library...");
		Ui.press(d.getShell(), "Apply and Close");
		assertTrue(shown[0], new File(shown[0], "Zend/Version/Version.php").isFile());
		assertTrue(buildpath(p).toString(), buildpath(p).contains(DLTKCore.newContainerEntry(new Path(ZF2))));
	}
}
