/*
 * Process-wide fan-out for console events. The singleton implements the same interface as its
 * listeners, so a command producer calls it once and each event is forwarded to every registered
 * listener in the order they were added.
 */
package org.weldevex.php.framework.console;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IStatus;
import org.weldevex.php.framework.session.Session;

/**
 * Hands every console event of the commands on to the registered listeners (the ZF console).
 */
public class ConsoleListeners implements IConsoleListener {

	private static final ConsoleListeners INSTANCE = new ConsoleListeners();

	/**
	 * The copy-on-write list lets listeners be added or removed from any thread, even during a
	 * dispatch, without a ConcurrentModificationException. A loop works on a snapshot, and a
	 * listener added twice receives each event twice.
	 */
	private final List<IConsoleListener> listeners = new CopyOnWriteArrayList<IConsoleListener>();

	public static ConsoleListeners getInstance() {
		return INSTANCE;
	}

	public void addListener(IConsoleListener listener) {
		listeners.add(listener);
	}

	public void removeListener(IConsoleListener listener) {
		// Removes one occurrence only.
		listeners.remove(listener);
	}

	public void commandInvoked(Session sess, String command) {
		for (IConsoleListener l : listeners) {
			// Nothing catches here, so an exception thrown by one listener stops delivery to the
			// listeners after it.
			l.commandInvoked(sess, command);
		}
	}

	public void messageLineReceived(Session sess, String line, IStatus messageType) {
		for (IConsoleListener l : listeners) {
			l.messageLineReceived(sess, line, messageType);
		}
	}

	public void errorLineReceived(Session sess, String line, IStatus messageType) {
		for (IConsoleListener l : listeners) {
			l.errorLineReceived(sess, line, messageType);
		}
	}

	public void commandCompleted(Session sess, IStatus status, Exception cause) {
		for (IConsoleListener l : listeners) {
			l.commandCompleted(sess, status, cause);
		}
	}
}
