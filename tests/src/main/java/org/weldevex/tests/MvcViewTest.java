/*
 * Drives the MVC outline view in the running workbench and checks the tree it shows, as text, for
 * framework projects that Ui.zfProject builds, along with the classification rules behind that
 * tree. dump and shown flatten a fully expanded viewer into nested brace text, so each check
 * compares one string per project. showView opens the view and takes its viewer from the site's
 * selection provider. The first test also adds, deletes and closes resources, then polls with
 * Ui.waitFor for up to ten seconds until the view reflects each change.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.weldevex.php.framework.ui.FrameworkPluginImages;
import org.weldevex.php.framework.ui.views.MvcOutlineUtils;
import org.weldevex.php.framework.ui.zf2.ProjectMvcModel;

/** F13: the MVC outline view over ZF1 and ZF2 projects made as the project wizard makes them. */
public class MvcViewTest {

	/**
	 * Renders the items as a comma-separated list of labels, each followed by its children in
	 * braces, recursing depth first. For example, a parent A with children B and C, followed by a
	 * sibling D, gives "A{B, C}, D". The separator depends on the builder's length, so the first
	 * label gets no leading comma, and an empty array gives the empty string.
	 */
	static String dump(TreeItem... items) {
		StringBuilder b = new StringBuilder();
		for (TreeItem i : items) {
			b.append(b.length() > 0 ? ", " : "").append(i.getText());
			if (i.getItemCount() > 0) {
				b.append('{').append(dump(i.getItems())).append('}');
			}
		}
		return b.toString();
	}

	/** The MVC outline fully expanded, as text: the project's subtree, or null when the project is no root. */
	static String shown(TreeViewer tree, String project) {
		// Expanding first makes the viewer create the items under every node before dump reads
		// them.
		tree.expandAll();
		// Only the root whose label equals the project name is dumped. A project missing from the
		// roots gives null, which the tests use to prove that plain PHP projects and closed
		// projects are left out.
		return Arrays.stream(tree.getTree().getItems()).filter(i -> i.getText().equals(project)).map(MvcViewTest::dump)
				.findFirst().orElse(null);
	}

	static TreeViewer showView() throws Exception {
		// The cast holds only if the view registers its tree viewer as the site's selection
		// provider.
		return (TreeViewer) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("org.weldevex.php.framework.ui.views.mvc").getSite().getSelectionProvider();
	}

	@Test
	public void f13OutlineShowsZf1GroupsAndZf2ModulesAndFollowsControllerFiles() throws Exception {
		IProject zf1 = Ui.zfProject("mvc1", "Zend Framework 1");
		IProject zf2 = Ui.zfProject("mvc2", "Zend Framework 2");
		// This plain PHP project exists only to show that the outline ignores projects without the
		// framework.
		Ui.phpProject("plainPhp");
		// The ZF1 model group needs at least one class, so one is written before the view opens.
		Ui.write(zf1.getFile("application/models/Guestbook.php"), "<?php\nclass Application_Model_Guestbook extends Zend_Db_Table_Abstract\n{\n}\n");
		TreeViewer tree = showView();
		// In ZF1 the controller, model and view groups sit directly under the project. Each entry
		// carries a shortened path after two spaces, and controllers list their actions as
		// children.
		assertEquals("mvc1{controller{IndexController  [.../controllers/IndexController.php]{indexAction()}}, "
				+ "model{Application_Model_Guestbook  [.../models/Guestbook.php]}, view{index.phtml  [.../scripts/index]}}", shown(tree, "mvc1"));
		// In ZF2 the groups sit one level deeper, under the module folder's name, and this project
		// has no model group.
		assertEquals("mvc2{Application{controller{IndexController  [.../Controller/IndexController.php]{indexAction()}}, "
				+ "view{index.phtml  [.../application/index], layout.phtml  [.../view/layout]}}}", shown(tree, "mvc2"));
		assertNull(shown(tree, "plainPhp"));
		TreeItem mvc1 = Arrays.stream(tree.getTree().getItems()).filter(i -> i.getText().equals("mvc1")).findFirst().get();
		// assertSame requires the very Image object that FrameworkPluginImages.get returns, not
		// just an equal one. It also requires the first group to be the controller group.
		assertSame(FrameworkPluginImages.get("org.weldevex.php.framework.controller_node.gif"), mvc1.getItem(0).getImage());

		// The class has init() and signAction(), and only signAction() is expected as a child, so
		// methods without the Action suffix are not listed.
		IFile controller = Ui.write(zf1.getFile("application/controllers/GuestbookController.php"),
				"<?php\nclass GuestbookController extends Zend_Controller_Action\n{\n    public function init() {}\n    public function signAction() {}\n}\n");
		// The outline updates after the resource change rather than during the write, so the check
		// is polled.
		assertTrue(Ui.waitFor(() -> shown(tree, "mvc1").contains("GuestbookController  [.../controllers/GuestbookController.php]{signAction()}"), 10));
		controller.delete(true, null);
		assertTrue(Ui.waitFor(() -> !shown(tree, "mvc1").contains("GuestbookController"), 10));
		zf2.close(null);
		// Closing the project must remove its root from the outline completely.
		assertTrue(Ui.waitFor(() -> shown(tree, "mvc2") == null, 10));
	}

	@Test
	public void zf1ControllersNeedAControllerFolderAndAnActionModelsAModelFolderViewsThePhtmlExtension() throws Exception {
		IProject p = Ui.zfProject("rules1", "Zend Framework 1");
		String action = "<?php\nclass Sign\n{\n    public function saveAction() {}\n}\n";
		// The skeleton's IndexController qualifies because it sits in the controllers folder and
		// has an action.
		assertTrue(MvcOutlineUtils.isController(p.getFile("application/controllers/IndexController.php")));
		// The same class with an action, placed outside the controllers folder, is not a
		// controller.
		assertFalse(MvcOutlineUtils.isController(Ui.write(p.getFile("application/configs/Sign.php"), action)));
		// This class is in the controllers folder and extends the action controller, but it has no
		// Action method, so it is not a controller.
		assertFalse(MvcOutlineUtils.isController(Ui.write(p.getFile("application/controllers/HelperController.php"),
				"<?php\nclass HelperController extends Zend_Controller_Action\n{\n    public function init() {}\n}\n")));
		// A class in the models folder is a model even though it has an action method, so the
		// folder decides here.
		assertTrue(MvcOutlineUtils.isModel(Ui.write(p.getFile("application/models/Sign.php"), action)));
		assertFalse(MvcOutlineUtils.isModel(p.getFile("application/controllers/IndexController.php")));
		// The upper-case extension still counts, and so does a file outside the views folder.
		assertTrue(MvcOutlineUtils.isView(Ui.write(p.getFile("public/Main.PHTML"), "<html/>")));
		assertFalse(MvcOutlineUtils.isView(p.getFile("application/bootstrap.php")));
	}

	@Test
	public void zf2ModulesAreModuleFoldersControllersExtendTheAbstractControllerAndShowWithActionsOnly() throws Exception {
		IProject p = Ui.zfProject("rules2", "Zend Framework 2");
		// Only module/Application is a module; its src subfolder is not.
		IScriptFolder module = (IScriptFolder) DLTKCore.create(p.getFolder("module/Application"));
		assertEquals(Arrays.asList(module), Arrays.asList(ProjectMvcModel.getModules(DLTKCore.create(p))));
		assertFalse(ProjectMvcModel.isModule((IScriptFolder) DLTKCore.create(p.getFolder("module/Application/src"))));
		// This class is abstract, has no action, and extends the action controller through an
		// aliased use; getControllers still returns it.
		Ui.write(p.getFile("module/Application/src/Application/Controller/BaseController.php"), "<?php\nnamespace Application\\Controller;\n"
				+ "use Zend\\Mvc\\Controller\\AbstractActionController as Base;\nabstract class BaseController extends Base\n{\n    protected function helper() {}\n}\n");
		// This class has an action but extends nothing, so getControllers leaves it out.
		Ui.write(p.getFile("module/Application/src/Application/Album.php"), "<?php\nnamespace Application;\nclass Album\n{\n    public function listAction() {}\n}\n");
		// A .phtml file under config is not returned by findViews.
		Ui.write(p.getFile("module/Application/config/album.phtml"), "<html/>");
		assertEquals("[BaseController.php, IndexController.php]", names(ProjectMvcModel.getControllers(module)));
		assertEquals("[index.phtml, layout.phtml]", names(ProjectMvcModel.findViews(module)));
		// Unlike getControllers, the outline does not show BaseController, because it has no
		// action.
		assertEquals("rules2{Application{controller{IndexController  [.../Controller/IndexController.php]{indexAction()}}, "
				+ "view{index.phtml  [.../application/index], layout.phtml  [.../view/layout]}}}", shown(showView(), "rules2"));
	}

	static String names(ISourceModule[] modules) {
		// Sorting the names keeps the comparison independent of the order in which the model
		// returns modules.
		return Arrays.toString(Arrays.stream(modules).map(m -> m.getElementName()).sorted().toArray());
	}
}
