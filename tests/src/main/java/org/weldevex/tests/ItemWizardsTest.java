/*
 * Opens each framework item wizard in the workbench against two projects built once for the class,
 * one ZF1 and one ZF2, fills its fields through SWT, finishes or closes it, and checks the files
 * and config edits it leaves. Fields are reached by their index among the current page's Text
 * widgets, so each test relies on that order. Tests run in name order because they share both
 * projects and see what earlier tests created; both projects are deleted after the last test.
 * refusal and typed drive the page's validation and turn any exception in its listeners into a
 * failure.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.php.internal.core.ast.nodes.ASTParser;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.weldevex.php.framework.internal.core.project.ModulesLocationSearcher;

/** Jobs F4-F11: the item wizards from File > New on a ZF1 and a ZF2 project made as F1 makes them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemWizardsTest {

	/**
	 * Package prefix of the wizard ids passed to Ui.openWizard.
	 */
	private static final String WIZ = "org.weldevex.php.framework.ui.wizards.";
	private static IProject zf1, zf2;

	@BeforeClass
	public static void projects() throws Exception {
		zf1 = Ui.zfProject("items1", "Zend Framework 1");
		zf2 = Ui.zfProject("items2", "Zend Framework 2");
	}

	@AfterClass
	public static void close() throws Exception {
		for (IProject p : new IProject[] { zf1, zf2 }) {
			p.delete(true, null);
		}
	}

	private static WizardDialog open(String wizard, Object selected) throws Exception {
		return Ui.openWizard(WIZ + wizard, new StructuredSelection(selected));
	}

	/**
	 * Returns the i-th Text control of the current page, in the order Ui.find lists them.
	 */
	private static Text text(WizardDialog d, int i) {
		return Ui.find(d.getCurrentPage().getControl(), Text.class).get(i);
	}

	private static void finish(WizardDialog d) {
		Ui.press(d.getShell(), "Finish");
		// The dialog counts as closed once its shell is gone, which waits out wizards that write
		// several files.
		assertTrue("wizard closed", Ui.waitFor(() -> d.getShell() == null, 30));
		Ui.idle();
	}

	/** The page's error for that text in field i (null: accepted); an exception in the page fails the test. */
	private static String refusal(WizardDialog d, int i, String value) {
		Display display = d.getShell().getDisplay();
		// While the text is set, a runtime exception raised in the page's listeners is rethrown
		// instead of going to the display's handler, so it escapes setText and fails the test; the
		// old handler is restored in finally.
		Consumer<RuntimeException> logged = display.getRuntimeExceptionHandler();
		display.setRuntimeExceptionHandler(e -> {
			throw e;
		});
		try {
			text(d, i).setText(value);
		} finally {
			display.setRuntimeExceptionHandler(logged);
		}
		IWizardPage page = d.getCurrentPage();
		// The page must be complete exactly when it shows no error; the message itself serves as
		// the failure text.
		assertEquals(page.getErrorMessage(), page.getErrorMessage() == null, page.isPageComplete());
		return page.getErrorMessage();
	}

	/** Types value into field i one character at a time, as a user does; the page's error at the end. */
	private static String typed(WizardDialog d, int i, String value) {
		// Each prefix from one character to one short of the whole is set first, e.g. for "/ab":
		// "/", then "/a", then "/ab" at the end, so every partial value must pass through
		// validation without throwing.
		for (int n = 1; n < value.length(); n++) {
			refusal(d, i, value.substring(0, n));
		}
		return refusal(d, i, value);
	}

	private static String read(IProject p, String path) throws Exception {
		return Ui.read(p.getFile(path));
	}

	@Test
	public void moduleZf1UpdatesBootstrap() throws Exception {
		WizardDialog d = open("NewModuleWizard", zf1);
		assertEquals("/items1/application", text(d, 0).getText());
		text(d, 1).setText("blog");
		finish(d);
		for (String f : new String[] { "models", "controllers", "views/helpers", "views/filters", "views/scripts" }) {
			assertTrue(f, zf1.getFolder("application/blog/" + f).exists());
		}
		String boot = read(zf1, "application/bootstrap.php");
		// indexOf gives -1 when the line is missing, so add > 0 proves it is there, and the second
		// comparison that it comes before setControllerDirectory.
		int add = boot.indexOf("$front->addControllerDirectory('../application/blog/controllers', 'blog');");
		assertTrue(boot, add > 0 && add < boot.indexOf("$front->setControllerDirectory("));
	}

	/** The bootstrap is edited only with the checkbox on and after the save check (here declined, then accepted). */
	@Test
	public void moduleZf1SaveCheckAndCheckbox() throws Exception {
		IFile boot = zf1.getFile("application/bootstrap.php");
		String before = Ui.read(boot);
		WizardDialog d = open("NewModuleWizard", zf1);
		text(d, 1).setText("news");
		// The checkbox is found by the start of its label.
		Button update = Ui.find(d.getShell(), Button.class).stream().filter(b -> b.getText().startsWith("Update front")).findFirst().get();
		update.setSelection(false);
		// setSelection fires no selection event, so the listener is notified by hand to make the
		// wizard see the unchecked box.
		update.notifyListeners(SWT.Selection, new Event());
		finish(d);
		assertTrue(zf1.getFolder("application/news/controllers").exists());
		// With the box off the module folders are made but the bootstrap is left as it was.
		assertEquals(before, Ui.read(boot));

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ITextEditor editor = (ITextEditor) IDE.openEditor(page, boot, "org.eclipse.ui.DefaultTextEditor");
		// Makes the open bootstrap dirty so the wizard has unsaved changes to ask about.
		editor.getDocumentProvider().getDocument(editor.getEditorInput()).replace(6, 0, "// edited\n");
		for (String answer : new String[] { "No", "Yes" }) {
			// Answers the Save Resources prompt with No, then Yes; after No the editor stays dirty
			// and the bootstrap gets no shopNo line, after Yes it is saved and then edited.
			Ui.when("Save Resources", s -> Ui.press(s, answer));
			d = open("NewModuleWizard", zf1);
			text(d, 1).setText("shop" + answer);
			finish(d);
			assertEquals(answer.equals("No"), editor.isDirty());
		}
		// Closing without saving loses nothing, since the Yes round already saved the edit; the
		// file must hold that edit plus the shopYes line and no shopNo line.
		editor.close(false);
		String text = Ui.read(boot);
		assertTrue(text, text.contains("// edited") && text.contains("'../application/shopYes/controllers'")
				&& !text.contains("shopNo"));
	}

	@Test
	public void moduleZf2ExtractsSkeletonAndRegisters() throws Exception {
		WizardDialog d = open("NewModuleWizard", zf2);
		assertEquals("/items2/module", text(d, 0).getText());
		text(d, 1).setText("MyBlog");
		text(d, 2).setText("PostAdmin");
		finish(d);
		assertTrue(read(zf2, "module/MyBlog/Module.php").contains("namespace MyBlog;"));
		String config = read(zf2, "module/MyBlog/config/module.config.php");
		// From MyBlog and PostAdmin the wizard derives the route key my-blog, the route
		// /postAdmin, the controller mapping and the view folder my-blog/post-admin.
		assertTrue(config, config.contains("'my-blog' => array(") && config.contains("'route' => '/postAdmin'")
				&& config.contains("'MyBlog\\Controller\\PostAdmin' => 'MyBlog\\Controller\\PostAdminController'"));
		assertTrue(zf2.getFile("module/MyBlog/src/MyBlog/Controller/PostAdminController.php").exists());
		assertTrue(zf2.getFile("module/MyBlog/view/my-blog/post-admin/index.phtml").exists());
		String app = read(zf2, "config/application.config.php");
		// Whitespace is stripped so the check does not depend on how the config is laid out.
		assertTrue(app, app.replaceAll("\\s", "").contains("'modules'=>array('Application','MyBlog'"));
	}

	/** A module named with a lowercase first letter is registered as its folder and namespace are named. */
	@Test
	public void moduleZf2LowercaseNameRegisteredAsItsFolder() throws Exception {
		WizardDialog d = open("NewModuleWizard", zf2);
		text(d, 1).setText("blog");
		text(d, 2).setText("Post");
		finish(d);
		assertTrue(read(zf2, "module/Blog/Module.php").contains("namespace Blog;"));
		String app = read(zf2, "config/application.config.php");
		// The lowercase name blog is registered as Blog, the same as its folder and namespace.
		assertTrue(app, app.contains("'Blog'") && !app.contains("'blog'"));
	}

	/** The modules key nested under resources is found at level 2. */
	@Test
	public void modulesKeyFoundBelowTheTopLevel() throws Exception {
		String php = "<?php return array('resources' => array('modules' => array('blog')));";
		// Searches for the modules key at nesting level 2, inside resources.
		ModulesLocationSearcher searcher = new ModulesLocationSearcher("modules", 2);
		ASTParser.parse(new StringReader(php)).accept(searcher);
		// appendPosition must be the offset just after the last element of the modules array, here
		// the end of 'blog'.
		assertEquals(php.indexOf("'blog'") + "'blog'".length(), searcher.appendPosition);
	}

	@Test
	public void moduleRefusals() throws Exception {
		WizardDialog d = open("NewModuleWizard", zf1);
		// Field 1 holds the module name: empty, a leading digit and a hyphen are refused as
		// identifiers, and controllers clashes with a folder already under application.
		assertTrue(refusal(d, 1, "").contains("valid identifier"));
		assertTrue(refusal(d, 1, "2blog").contains("valid identifier"));
		assertTrue(refusal(d, 1, "my-blog").contains("valid identifier"));
		assertTrue(refusal(d, 1, "controllers").contains("already exists"));
		assertNull(refusal(d, 1, "shop"));
		// Field 0 is the source folder; the root path names no existing folder.
		assertEquals("Source folder must exist", refusal(d, 0, "/"));
		d.close();
		d = open("NewModuleWizard", zf2);
		text(d, 1).setText("Shop");
		// On ZF2, field 2 is the controller name, which must be given and must be a legal file
		// name.
		assertTrue(refusal(d, 2, "").contains("must be specified"));
		assertTrue(refusal(d, 2, "Po st.php").contains("illegal characters"));
		assertNull(refusal(d, 2, "Post"));
		// Application is refused because the project already has that module.
		assertTrue(refusal(d, 1, "Application").contains("already exists"));
		d.close();
	}

	@Test
	public void controllerBothVersions() throws Exception {
		WizardDialog d = open("NewControllerWizard", zf1);
		assertEquals("/items1/application/controllers", text(d, 0).getText());
		text(d, 1).setText("NewsController.php");
		// Breaking the folder path and then typing it back character by character checks that the
		// page recovers and accepts it again.
		assertEquals("Source folder must exist", refusal(d, 0, "/"));
		assertNull(typed(d, 0, "/items1/application/controllers"));
		finish(d);
		String src = read(zf1, "application/controllers/NewsController.php");
		assertTrue(src, src.contains("class NewsController extends Zend_Controller_Action"));

		IContainer c = zf2.getFolder("module/Application/src/Application/Controller");
		d = open("NewControllerWizard", c);
		assertEquals(c.getFullPath().toString(), text(d, 0).getText());
		text(d, 1).setText("NewsController.php");
		finish(d);
		src = read(zf2, "module/Application/src/Application/Controller/NewsController.php");
		assertTrue(src, src.contains("class NewsController extends AbstractActionController"));
	}

	@Test
	public void modelZf1OnlyWithTableName() throws Exception {
		WizardDialog d = open("NewModelWizard", zf1);
		assertEquals("/items1/application/models", text(d, 0).getText());
		text(d, 1).setText("UsersTable.php");
		finish(d);
		String src = read(zf1, "application/models/UsersTable.php");
		// The table name comes from the file name, UsersTable giving users.
		assertTrue(src, src.contains("class UsersTable extends Zend_Db_Table_Abstract") && src.contains("$_name = 'users';"));

		d = open("NewModelWizard", zf2);
		// On the ZF2 project the page refuses a table model with this message.
		assertEquals("Zend Table can be created only for Zend Framework 1", refusal(d, 1, "Users.php"));
		d.close();
	}

	@Test
	public void viewDefaultFolders() throws Exception {
		WizardDialog d = open("NewViewWizard", zf1);
		assertEquals("/items1/application/views", text(d, 0).getText());
		text(d, 1).setText("list.phtml");
		finish(d);
		assertEquals("the framework wizards' templates are not remembered", "", read(zf1, "application/views/list.phtml"));

		d = open("NewViewWizard", zf2);
		// ZF2 defaults to the Application module's index view folder.
		assertEquals("/items2/module/Application/view/application/index", text(d, 0).getText());
		d.close();
	}

	@Test
	public void viewHelperZf1() throws Exception {
		WizardDialog d = open("NewViewHelperWizard", zf1);
		assertEquals("/items1/application/views/helpers", text(d, 0).getText());
		text(d, 3).setText("FormatDate");
		// Typing the helper name in field 3 fills the file name in field 1 with that name plus
		// .php.
		assertEquals("FormatDate.php", text(d, 1).getText());
		finish(d);
		String src = read(zf1, "application/views/helpers/FormatDate.php");
		// The class gets the Zend_View_Helper_ prefix, and the method the helper name with a
		// lowercase first letter.
		assertTrue(src, src.contains("class Zend_View_Helper_FormatDate extends Zend_View_Helper_Abstract")
				&& src.contains("public function formatDate()"));
		d = open("NewViewHelperWizard", zf1);
		assertTrue(refusal(d, 3, "").contains("must be specified"));
		text(d, 3).setText("Money");
		assertEquals("Source folder must exist", refusal(d, 0, "/"));
		assertNull(typed(d, 0, "/items1/application/views/helpers"));
		d.close();
	}

	@Test
	public void viewHelperZf2RegistersInvokable() throws Exception {
		IFolder c = zf2.getFolder("module/Application/src/Application/View/Helper");
		((IFolder) c.getParent()).create(true, true, null);
		c.create(true, true, null);
		WizardDialog d = open("NewViewHelperWizard", c);
		// Field 2 shows the namespace derived from the folder path below src.
		assertEquals("Application\\View\\Helper", text(d, 2).getText());
		text(d, 3).setText("Price");
		finish(d);
		String src = read(zf2, "module/Application/src/Application/View/Helper/Price.php");
		assertTrue(src, src.contains("namespace Application\\View\\Helper;") && src.contains("class Price extends AbstractHelper"));
		String config = read(zf2, "module/Application/config/module.config.php").replaceAll("\\s", "");
		// The helper is also registered as an invokable in the module config.
		assertTrue(config, config.contains("'view_helpers'=>array('invokables'=>array('Price'=>'Application\\View\\Helper\\Price'"));
	}

	@Test
	public void actionHelperZf1Only() throws Exception {
		// The helpers folder is made here first, and the wizard must then propose it as its
		// default folder.
		zf1.getFolder("application/helpers").create(true, true, null);
		WizardDialog d = open("NewActionHelperWizard", zf1);
		assertEquals("/items1/application/helpers", text(d, 0).getText());
		text(d, 3).setText("Cache");
		finish(d);
		String src = read(zf1, "application/helpers/Cache.php");
		assertTrue(src, src.contains("class Zend_Controller_Action_Helper_Cache extends Zend_Controller_Action_Helper_Abstract")
				&& src.contains("function direct()"));

		d = open("NewActionHelperWizard", zf2);
		// On ZF2 the page shows its error as soon as it opens, before any input.
		assertEquals("Action helper can be created only for Zend Framework 1", d.getCurrentPage().getErrorMessage());
		assertFalse(d.getCurrentPage().isPageComplete());
		d.close();
	}

	@Test
	public void zendToolController() throws Exception {
		WizardDialog d = open("NewZendFrameworkToolControllerWizard", zf1);
		Combo projects = Ui.find(d.getShell(), Combo.class).get(0);
		assertEquals("items1", projects.getText());
		// The project combo must not list the ZF2 project.
		assertFalse(List.of(projects.getItems()).contains("items2"));
		assertEquals("Invalid Controller Name", refusal(d, 0, ""));
		assertEquals("Invalid Controller Name", refusal(d, 0, "1abc"));
		assertEquals("Controller Name Already exists", refusal(d, 0, "Index"));
		assertNull(refusal(d, 0, "Shop"));
		finish(d);
		// The controller file may appear only after the dialog closes, so the test waits for it.
		assertTrue(Ui.waitFor(() -> zf1.getFile("application/controllers/ShopController.php").exists(), 30));
		assertTrue(read(zf1, "application/controllers/ShopController.php").contains("class ShopController"));
	}

	@Test
	public void itemWizardListsFrameworkCategory() throws Exception {
		WizardDialog d = Ui.openWizard(WIZ + "NewZendItemWizard", new StructuredSelection(zf1));
		Tree tree = Ui.find(d.getShell(), Tree.class).get(0);
		// The item tree can fill after the dialog opens, so the test waits for its first items.
		Ui.waitFor(() -> tree.getItemCount() > 0, 10);
		// Names are sorted so the comparison does not depend on the tree's order.
		List<String> names = List.of(tree.getItems()).stream().map(TreeItem::getText).sorted().collect(Collectors.toList());
		d.close();
		assertEquals(List.of("Zend Action Helper", "Zend Controller", "Zend Controller (Zend Tool)", "Zend Framework Example Project",
				"Zend Framework Project", "Zend Framework Project (Zend Tool)", "Zend Module", "Zend Table", "Zend View",
				"Zend View Helper"), names);
	}

	/** Back from the Zend Tool controller page shows the item list again. */
	@Test
	public void itemWizardBackFromZendToolController() throws Exception {
		WizardDialog d = Ui.openWizard(WIZ + "NewZendItemWizard", new StructuredSelection(zf1));
		Tree tree = Ui.find(d.getShell(), Tree.class).get(0);
		Ui.waitFor(() -> tree.getItemCount() > 0, 10);
		// The Event carries the tree item for the selection listener; setSelection alone sends no
		// event.
		Event e = new Event();
		e.item = List.of(tree.getItems()).stream().filter(i -> i.getText().equals("Zend Controller (Zend Tool)")).findFirst().get();
		tree.setSelection((TreeItem) e.item);
		tree.notifyListeners(SWT.Selection, e);
		Ui.press(d.getShell(), "Next >");
		Ui.press(d.getShell(), "< Back");
		// Back must return to the page with the item list.
		assertTrue(tree.isVisible());
		d.close();
	}
}
