/*
 * Tests the Zend Framework console and its command rules on one shared session. The first test
 * opens the console through its registered factory, types lines into its document and waits for
 * the echoed output, then checks the files made and the text colors taken from the plug-in
 * preferences. The second queues commands straight on the session and checks the returned status
 * and the session's context.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;
import org.eclipse.ui.console.IConsoleFactory;
import org.eclipse.ui.console.IOConsole;
import org.junit.Test;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.commands.CommandFactory;
import org.weldevex.php.framework.ui.commands.SequentialSession;

/** Job F12: the Zend Framework console and the rules of its commands. */
public class ConsoleTest {

	/**
	 * Queues the parsed line on the singleton session, which the console test also uses, and
	 * returns the command's status.
	 */
	private static IStatus run(String line) throws Exception {
		return SequentialSession.getSession().queueCommand(CommandFactory.getCommand(line), null);
	}

	/** Types the line into the console document as the keyboard does, then waits for the text to appear. */
	private static void type(IOConsole console, String line, String expected) throws Exception {
		IDocument doc = console.getDocument();
		// Appending the line with a newline at the end of the document is how console input
		// arrives as a typed line.
		doc.replace(doc.getLength(), 0, line + "\n");
		assertTrue(line + " -> " + expected + " in:\n" + doc.get(), Ui.waitFor(() -> doc.get().contains(expected), 30));
	}

	private static void assertColor(IOConsole console, String text, String pref) {
		IDocument doc = console.getDocument();
		// The last occurrence is checked so older output with the same text cannot match; the
		// color comes from the first style range over that text.
		int at = doc.get().lastIndexOf(text);
		StyleRange[] ranges = ((IConsoleDocumentPartitioner) doc.getDocumentPartitioner()).getStyleRanges(at, text.length());
		assertEquals(PreferenceConverter.getColor(ZendFrameworkPlugin.getDefault().getPreferenceStore(), pref),
				ranges[0].foreground.getRGB());
	}

	@Test
	public void consoleRunsTypedLines() throws Exception {
		// The console is opened through the factory registered under this label, as the console
		// view's menu would.
		IConfigurationElement factory = Arrays.stream(
				Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.console.consoleFactories"))
				.filter(e -> e.getAttribute("label").equals("Zend Framework Console")).findFirst().get();
		((IConsoleFactory) factory.createExecutableExtension("class")).openConsole();
		IOConsole console = (IOConsole) Arrays.stream(ConsolePlugin.getDefault().getConsoleManager().getConsoles())
				.filter(c -> c.getName().equals("Zend Framework")).findFirst().get();

		type(console, "zf create project demo", "context was set to /demo");
		IProject demo = Ui.project("demo");
		assertTrue(ZendFrameworkPlugin.isFrameworkProject(demo));
		assertTrue(demo.getFile("application/configs/application.ini").exists());
		assertColor(console, "executing zf create project demo", "pc_command_color");
		type(console, "zf create controller Blog", "Creating a controller at");
		assertColor(console, "Creating a controller at", "pc_message_color");
		// The file may appear after the message, so the test waits for it.
		Ui.waitFor(() -> demo.getFile("application/controllers/BlogController.php").exists(), 10);
		assertTrue(Ui.read(demo.getFile("application/controllers/BlogController.php")).contains("class BlogController"));
		type(console, "pwd", "context is set to " + demo.getLocationURI().getPath());
		// The newline is needed because the output already holds "context was set to /demo", which
		// would match the shorter text.
		type(console, "cd ..", "context was set to /\n");
		type(console, "foo", "Unsupported command");
		assertColor(console, "Unsupported command", "pc_error_color");
	}

	@Test
	public void commandRules() throws Exception {
		SequentialSession session = SequentialSession.getSession();
		IProject plain = Ui.project("plain");
		plain.create(null);
		plain.open(null);
		// Resets the shared session to the workspace root, whatever context an earlier test left.
		run("cd ..");
		// cd takes only open Zend Framework projects, and ".." or "/" for the workspace root
		assertEquals(IStatus.ERROR, run("cd nosuch").getSeverity());
		assertEquals(IStatus.ERROR, run("cd plain").getSeverity());
		assertEquals(IStatus.ERROR, run("cd").getSeverity());
		// The failed cd commands leave the context at the workspace root.
		assertEquals(ResourcesPlugin.getWorkspace().getRoot().getLocationURI(), session.getContext());
		// a controller needs a project context and a name; a project name has no path
		assertTrue(run("zf create controller Blog").getMessage().startsWith("Current context is not valid"));
		assertTrue(run("zf create project a/b").getMessage().startsWith("Absolute path is not valid"));
		// A rejected project name creates no project.
		assertTrue(!Ui.project("a").exists());
		assertTrue(run("zf create project rules").isOK());
		// Creating a project also moves the context into it.
		assertEquals(Ui.project("rules").getLocationURI(), session.getContext());
		assertTrue(run("zf create controller ").getMessage().startsWith("Wrong controller name"));
		// a zf run that exits nonzero gives an error carrying the exit code and the tool's error output
		IStatus failed = run("zf create controller Index");
		assertEquals(IStatus.ERROR, failed.getSeverity());
		assertEquals(1, failed.getCode());
		assertTrue(failed.getMessage(), failed.getMessage().contains("controller IndexController exists already"));
		// Leaves the session at the workspace root for later tests.
		run("cd /");
	}
}
