/*
 * Tests the toolbar search combo through synthetic SWT events and reads back the tooltip of the
 * browser editor's input. combo finds the visible combo by its tooltip. search closes all editors,
 * submits a query and waits up to ten seconds for an editor. enter sends an event with CR as its
 * character to the combo as a key-up, or to the combo's icon sibling as a mouse-down. The tests
 * switch perspectives because the control shows only in the PHP perspective.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.weldevex.php.framework.internal.ui.search.ZendFrameworkSearchControl;

/** F15: the toolbar search of the framework site, as the user types in it. */
public class SearchControlTest {
	static final String SITE = "http://framework.weldevex.com/search";

	static Combo combo() {
		// Because of the isVisible filter, a control that exists but is hidden yields null, and
		// the perspective checks rely on that.
		return Ui.find(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Combo.class).stream()
				.filter(c -> "Search the Zend Framework Website".equals(c.getToolTipText()) && c.isVisible()).findFirst()
				.orElse(null);
	}

	static void perspective(String id) {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.setPerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(id));
	}

	/** The page the workbench browser shows after the control's search for the query (Enter, or a click on the icon). */
	static String search(String query, boolean click) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// Closing editors first ensures that the active editor awaited below is the one the search
		// opens.
		page.closeAllEditors(false);
		enter(query, click);
		Ui.waitFor(() -> page.getActiveEditor() != null, 10);
		IEditorPart editor = page.getActiveEditor();
		return editor == null ? null : editor.getEditorInput().getToolTipText();
	}

	static void enter(String query, boolean click) {
		Combo c = combo();
		c.setText(query);
		Event e = new Event();
		e.character = SWT.CR;
		// The icon is taken to be the second child of the combo's parent.
		Control target = click ? c.getParent().getChildren()[1] : c;
		target.notifyListeners(click ? SWT.MouseDown : SWT.KeyUp, e);
	}

	@Test
	public void f15SearchOpensTheSiteInTheWorkbenchBrowserWithRecentQueriesInThePhpPerspectiveOnly() throws Exception {
		perspective("org.weldevex.php.framework.perspective");
		assertTrue(Ui.waitFor(() -> combo() == null, 5));
		perspective("org.eclipse.php.perspective");
		assertTrue(Ui.waitFor(() -> combo() != null, 5));

		// A non-empty query adds query, language and type parameters, while an empty one opens the
		// bare search address.
		assertEquals(SITE + "?query=form&language=en&type=all", search("form", false));
		assertEquals(SITE, search("", true));
		List<String> expected = new ArrayList<String>();
		// This enters 21 queries, one more than the combo keeps, and puts each new query at the
		// front of expected.
		for (int i = 1; i <= 21; i++) {
			enter("q" + i, false);
			expected.add(0, "q" + i);
		}
		// Running q5 again moves it to the front instead of adding a duplicate. Only 20 are kept,
		// so the expected list is q5, then q21 down to q6, then q4, q3 and q2, and q1 has dropped
		// out.
		enter("q5", true);
		expected.remove("q5");
		expected.add(0, "q5");
		assertEquals(expected.subList(0, 20), Arrays.asList(combo().getItems()));
		assertEquals("q5", combo().getText());
	}

	/** A control created while another perspective is active gets its full size once the PHP perspective is. */
	@Test
	public void f15ControlCreatedInAnotherPerspectiveShowsInThePhpPerspective() {
		perspective("org.weldevex.php.framework.perspective");
		// A separate shell hosts a control that was filled while the other perspective was active.
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			Composite toolbar = new Composite(shell, SWT.NONE);
			toolbar.setSize(200, 40);
			new ZendFrameworkSearchControl().fill(toolbar);
			Control control = toolbar.getChildren()[0];
			// pack sets the control's natural size, which is recorded before the control
			// collapses.
			control.pack();
			Point size = control.getSize();
			// Outside the PHP perspective the control shrinks to zero width.
			assertTrue(Ui.waitFor(() -> control.getSize().x == 0, 5));
			perspective("org.eclipse.php.perspective");
			// The result of waitFor is ignored so that the assertion below reports the actual size
			// on failure.
			Ui.waitFor(() -> size.equals(control.getSize()), 5);
			assertEquals(size, control.getSize());
		} finally {
			// The extra shell is disposed even when an assertion fails.
			shell.dispose();
		}
	}
}
