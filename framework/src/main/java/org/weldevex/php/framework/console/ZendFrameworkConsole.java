/*
 * Console view page for zf commands. The constructor applies the colour, limit and wrap
 * preferences and re-applies them whenever the preference store changes. It subscribes to
 * ConsoleListeners, so command lines, messages and errors are printed on three separately coloured
 * output streams. A daemon thread feeds each non-blank line the user types into a CommandListener
 * bound to the shared sequential session. dispose removes both subscriptions.
 */
package org.weldevex.php.framework.console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleFactory;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IOConsole;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.FrameworkConstants;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.ui.commands.CommandListener;
import org.weldevex.php.framework.ui.commands.SequentialSession;

/**
 * The zf console in the Console view: prints the commands' invocations, messages and errors in the
 * console preference colours and hands every typed line to a CommandListener of the shared session.
 */
public class ZendFrameworkConsole extends IOConsole implements IConsoleListener, IPropertyChangeListener {

	/** Opens the console from the Console view's Open Console menu; there is one at a time. */
	public static class Factory implements IConsoleFactory {
		/**
		 * Reuses an existing ZendFrameworkConsole by bringing it to the front, so repeated Open
		 * Console calls never add a second one.
		 */
		public void openConsole() {
			IConsoleManager manager = ConsolePlugin.getDefault().getConsoleManager();
			for (IConsole c : manager.getConsoles()) {
				if (c instanceof ZendFrameworkConsole) {
					manager.showConsoleView(c);
					return;
				}
			}
			ZendFrameworkConsole console = new ZendFrameworkConsole();
			manager.addConsoles(new IConsole[] { console });
			manager.showConsoleView(console);
		}
	}

	/**
	 * Field initializers run after the IOConsole constructor, so the streams attach to the fully
	 * built console; each stream keeps its own colour.
	 */
	private final IOConsoleOutputStream command = newOutputStream(), message = newOutputStream(),
			error = newOutputStream();

	/**
	 * Read while the console is constructed, so the plug-in must have started, otherwise
	 * getDefault returns null.
	 */
	private final IPreferenceStore store = ZendFrameworkPlugin.getDefault().getPreferenceStore();

	public ZendFrameworkConsole() {
		super("Zend Framework", null); //$NON-NLS-1$
		// Passing null applies the current preferences once, since propertyChange ignores its
		// event; registering afterwards catches later changes.
		propertyChange(null);
		store.addPropertyChangeListener(this);
		ConsoleListeners.getInstance().addListener(this);
		// Every typed line goes to this single listener, bound to the session that is current when
		// the console is created.
		final CommandListener listener = new CommandListener(SequentialSession.getSession());
		Thread reader = new Thread("Zend Framework console") { //$NON-NLS-1$
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(getInputStream()));
				try {
					for (String line; (line = in.readLine()) != null;) {
						// Blank lines are dropped and others are trimmed, so "  zf show version  "
						// arrives as "zf show version". The loop ends when the input stream
						// closes.
						if (line.trim().length() > 0)
							listener.update(null, line.trim());
					}
				} catch (IOException e) {
					// the console was closed
				}
			}
		};
		// As a daemon thread, the reader never keeps the JVM alive at shutdown.
		reader.setDaemon(true);
		reader.start();
	}

	/** Applies the console preferences (colours, output limit, wrapping), at start and on change. */
	public void propertyChange(PropertyChangeEvent event) {
		command.setColor(color(FrameworkConstants.PREF_CONSOLE_COMMAND_COLOR));
		message.setColor(color(FrameworkConstants.PREF_CONSOLE_MESSAGE_COLOR));
		error.setColor(color(FrameworkConstants.PREF_CONSOLE_ERROR_COLOR));
		// With limiting on and a high mark of 100000, output is trimmed to 80000 characters once
		// it passes 100000; with limiting off, (-1, 0) turns trimming off.
		int high = store.getInt(FrameworkConstants.PREF_CONSOLE_HIGH_WATER_MARK);
		if (store.getBoolean(FrameworkConstants.PREF_CONSOLE_LIMIT_OUTPUT))
			setWaterMarks(high * 4 / 5, high);
		else
			setWaterMarks(-1, 0);
		// When wrapping is off, the width is -1, which disables fixed-width wrapping.
		setConsoleWidth(store.getBoolean(FrameworkConstants.PREF_CONSOLE_WRAP)
				? store.getInt(FrameworkConstants.PREF_CONSOLE_WIDTH) : -1);
	}

	private Color color(String key) {
		// Converts the RGB value stored under the key into a new Color on each call.
		return new Color(PreferenceConverter.getColor(store, key));
	}

	protected void dispose() {
		// Unsubscribing first stops events from reaching a console that is being disposed.
		ConsoleListeners.getInstance().removeListener(this);
		store.removePropertyChangeListener(this);
		super.dispose();
	}

	public void commandInvoked(Session sess, String line) {
		print(sess, command, line);
	}

	public void messageLineReceived(Session sess, String line, IStatus messageType) {
		print(sess, message, line);
	}

	public void errorLineReceived(Session sess, String line, IStatus messageType) {
		print(sess, error, line);
	}

	/**
	 * Completion prints nothing; only the lines themselves appear.
	 */
	public void commandCompleted(Session sess, IStatus status, Exception cause) {
	}

	private void print(Session sess, IOConsoleOutputStream out, String line) {
		// A session not meant for the console is skipped entirely, including the activation below.
		if (!sess.isOutputToConsole())
			return;
		try {
			// A newline is added only when missing, so a line that already ends with one is not
			// doubled.
			out.write(line.endsWith("\n") ? line : line + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			ZendFrameworkPlugin.log(e);
		}
		// When the preference is set, every printed line brings the console to the front.
		if (store.getBoolean(FrameworkConstants.PREF_CONSOLE_SHOW_ON_MESSAGE))
			activate();
	}
}
