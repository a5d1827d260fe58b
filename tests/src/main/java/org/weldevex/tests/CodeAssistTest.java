/*
 * Tests the plug-in's PHP code assist through the PHP completion engine and, in one test, through
 * the editor's content assist popup. A one-time setup builds two PHP projects, one with the Zend
 * Framework 1 library container and one with the version 2 container, and adds the sources that
 * completion must find. Each test writes a PHP file whose text marks the caret with a bar, runs
 * completion at that offset and checks the proposal names, so the tests share the projects and may
 * overwrite each other's files at the same path.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;
import org.eclipse.php.internal.core.codeassist.PHPCompletionEngine;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.junit.BeforeClass;
import org.junit.Test;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;

/** F18: the framework's completion contexts, strategies and goal evaluators as the PHP editor's engine runs them. */
public class CodeAssistTest {
	/**
	 * Zend Framework 1 controller whose action body holds a bar at the caret;
	 * controller(statement) swaps the bar for the statement under test.
	 */
	static final String CONTROLLER = "<?php\nclass IndexController extends Zend_Controller_Action\n{\n"
			+ "    public function indexAction()\n    {\n        |\n    }\n}\n";
	/**
	 * Zend Framework 2 controller with the caret bar placed before the return statement.
	 */
	static final String ZF2_CONTROLLER = "<?php\nnamespace Album\\Controller;\n\nuse Zend\\Mvc\\Controller\\AbstractActionController;\n"
			+ "use Zend\\View\\Model\\ViewModel;\n\nclass AlbumController extends AbstractActionController\n{\n"
			+ "    public function indexAction()\n    {\n        |\n        return new ViewModel(array('albums' => 1));\n    }\n}\n";

	static IProject zf1, zf2;

	@BeforeClass
	public static void projects() throws Exception {
		// A repeated call reuses the projects already made instead of creating them again under
		// the same names.
		if (zf1 != null) {
			return;
		}
		Ui.idle();
		zf1 = project("assist1", ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		// A project-side action helper; the editor test expects it listed as the cache helper next
		// to the library's helpers.
		file(zf1, "application/controllers/helpers/Cache.php", "<?php\nclass Application_Controller_Helper_Cache "
				+ "extends Zend_Controller_Action_Helper_Abstract\n{\n    public function direct() { }\n}\n");
		zf2 = project("assist2", ZendFramework2ContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY);
		// Saved without the caret bar so the service locator tests can find this class and its
		// namespace as types.
		file(zf2, "module/Album/src/Album/Controller/AlbumController.php", ZF2_CONTROLLER.replace("|", ""));
		file(zf2, "module/Album/config/module.config.php", "<?php\nreturn array(\n    'service_manager' => array(\n"
				+ "        'invokables' => array('AlbumTable' => 'Album\\Model\\AlbumTable'),\n"
				+ "        'factories' => array('AlbumCache' => 'Album\\Model\\CacheFactory'),\n    ),\n);\n");
	}

	static IProject project(String name, IBuildpathEntry library) throws Exception {
		IProject p = Ui.phpProject(name);
		// Replaces the whole raw buildpath: the project root as the one source folder, plus the
		// given framework library container.
		DLTKCore.create(p).setRawBuildpath(new IBuildpathEntry[] { DLTKCore.newSourceEntry(p.getFullPath()), library }, null);
		return p;
	}

	static IFile file(IProject p, String path, String text) throws Exception {
		IFile f = p.getFile(path);
		// Missing folders are made first, since the file sits under folders that do not exist yet.
		mkdirs(f.getParent());
		return Ui.write(f, text);
	}

	/**
	 * Creates parents before children by recursing upward; the recursion stops at the first
	 * existing container, so the project itself must already exist, as only folders are created.
	 */
	private static void mkdirs(IContainer c) throws Exception {
		if (!c.exists()) {
			mkdirs(c.getParent());
			((IFolder) c).create(true, true, null);
		}
	}

	/** The proposals of the engine at the | in text, saved to the file: types, methods as name(), fields. */
	static List<String> complete(IProject p, String path, String text) throws Exception {
		// The bar is at the same offset in the original and the saved text, so it gives the caret
		// directly; for "<?php echo $this->ba|" the offset is 20, the end of the 20-character
		// saved text.
		IFile f = file(p, path, text.replace("|", ""));
		List<String> out = new ArrayList<String>();
		// Names are collected in reported order, which tests comparing whole lists depend on;
		// suffixes, ranges and the other flags are ignored.
		PHPCompletionEngine.complete((ISourceModule) DLTKCore.create(f), text.indexOf('|'), new ICompletionReporter() {
			public void reportType(IType type, String suffix, SourceRange range, int extraInfo) {
				out.add(type.getElementName());
			}

			public void reportMethod(IMethod method, String suffix, SourceRange range) {
				// Methods get "()" so a method proposal can be told apart from a type or field of
				// the same name.
				out.add(method.getElementName() + "()");
			}

			public void reportField(IField field, String suffix, SourceRange range, boolean removeDollar) {
				out.add(field.getElementName());
			}
		});
		return out;
	}

	static String controller(String statement) {
		return CONTROLLER.replace("|", statement);
	}

	@Test
	public void controllerHelpersInTheEditor() throws Exception {
		// The file is saved with an empty action and the statement only goes into the editor's
		// unsaved document, so completion here reads the open buffer.
		IFile f = file(zf1, "application/controllers/IndexController.php", controller(""));
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = IDE.openEditor(page, f);
		ITextViewer viewer = (ITextViewer) editor.getAdapter(ITextOperationTarget.class);
		viewer.getDocument().set(controller("$this->_helper->|").replace("|", ""));
		// Puts the caret where the bar was, with an empty selection.
		viewer.setSelectedRange(controller("$this->_helper->|").indexOf('|'), 0);
		// Runs the content assist command the keyboard shortcut triggers, opening the proposal
		// popup.
		PlatformUI.getWorkbench().getService(IHandlerService.class)
				.executeCommand("org.eclipse.ui.edit.text.contentAssist.proposals", null);
		List<String> shown = new ArrayList<String>();
		// Each poll adds the rows of every visible table to the list again, so duplicates pile up;
		// the wait ends once the redirector row shows up.
		Ui.waitFor(() -> {
			for (Shell s : Display.getCurrent().getShells()) {
				for (Table t : s.isVisible() ? Ui.find(s, Table.class) : List.<Table>of()) {
					Arrays.stream(t.getItems()).map(TableItem::getText).forEach(shown::add);
				}
			}
			return shown.contains("redirector - Zend_Controller_Action_Helper_Redirector");
		}, 20);
		// Closes without saving, leaving the file with the empty action on disk.
		page.closeEditor(editor, false);
		assertTrue(shown.toString(), shown.containsAll(List.of("cache - Application_Controller_Helper_Cache",
				"flashMessenger - Zend_Controller_Action_Helper_FlashMessenger", "getHelper() - Zend_Controller_Action_HelperBroker")));
	}

	@Test
	public void helperTypesFromTheGoalEvaluators() throws Exception {
		String path = "application/controllers/IndexController.php";
		// The goal evaluators give the redirector helper its class, so its goto methods are
		// offered after the property access.
		assertTrue(complete(zf1, path, controller("$this->_helper->redirector->goto|"))
				.containsAll(List.of("gotoSimple()", "gotoUrl()")));
		// Calling the helper as a method resolves to the same helper class.
		assertTrue(complete(zf1, path, controller("$this->_helper->redirector('index')->set|")).contains("setCode()"));
		// a field the broker declares keeps its own type, no helper of that name
		List<String> own = complete(zf1, path, controller("$this->_helper->_actionController->|"));
		assertTrue(own.toString(), own.contains("init()") && !own.contains("gotoSimple()"));
	}

	@Test
	public void helperRules() throws Exception {
		// Equality with a one-element list means the prefix filters out every other helper.
		assertEquals(List.of("redirector"), complete(zf1, "application/controllers/IndexController.php",
				controller("$this->_helper->re|")));
		// The broker type here comes only from a @var tag outside a controller; the test expects
		// its methods but no helper names.
		List<String> plain = complete(zf1, "application/models/Plain.php", "<?php\nclass Plain\n{\n"
				+ "    /** @var Zend_Controller_Action_HelperBroker */\n    public $h;\n    function f() { $this->h->| }\n}\n");
		assertTrue(plain.toString(), plain.contains("getHelper()") && !plain.contains("redirector"));
	}

	@Test
	public void viewHelpers() throws Exception {
		String view = "application/views/scripts/index/index.phtml";
		List<String> all = complete(zf1, view, "<h1><?php echo $this->| ?></h1>");
		assertTrue(all.toString(), all.containsAll(List.of("url()", "baseUrl()")));
		assertEquals(List.of("baseUrl()"), complete(zf1, view, "<?php echo $this->ba|"));
		// The same text in a .php file gives no view helpers, while the .phtml view script above
		// gets them.
		assertEquals(List.of(), complete(zf1, "application/views/scripts/index/index.php", "<?php echo $this->ba|"));
	}

	@Test
	public void serviceLocatorTypes() throws Exception {
		String path = "module/Album/src/Album/Controller/AlbumController.php";
		String get = "$this->getServiceLocator()->get(";
		// A bare word after get( proposes matching types and namespaces.
		assertTrue(complete(zf2, path, ZF2_CONTROLLER.replace("|", get + "Alb|"))
				.containsAll(List.of("AlbumController", "Album\\Controller")));
		// Inside a quoted string, and with no prefix at all, no proposals are expected.
		assertEquals(List.of(), complete(zf2, path, ZF2_CONTROLLER.replace("|", get + "'Alb|")));
		assertEquals(List.of(), complete(zf2, path, ZF2_CONTROLLER.replace("|", get + "|")));
		// In a class that is not a controller, the get( argument gets no controller type.
		assertFalse(complete(zf2, "module/Album/src/Album/Model/Plain.php",
				"<?php\nclass Plain\n{\n    function f() { $this->getServiceLocator()->get(Alb| }\n}\n").contains("AlbumController"));
	}
}
