/*
 * Connects an observable console input source to a Session: each String notification becomes one
 * command built by CommandFactory and is queued with no progress monitor. Non-String notifications
 * are ignored, and queueing failures are logged rather than passed back to the notifier.
 */
package org.weldevex.php.framework.ui.commands;

import java.util.Observable;
import java.util.Observer;

import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.session.SessionException;

public final class CommandListener implements Observer {

	private Session session;

	public CommandListener(Session session) {
		this.session = session;
	}
	
	public void update(Observable o, Object arg) {
		if (!(arg instanceof String)) return;
		Command command = CommandFactory.getCommand((String)arg);
		try {
			session.queueCommand(command, null);
		} catch (SessionException e) {
			ZendFrameworkPlugin.log(e);
		}

	}
}
