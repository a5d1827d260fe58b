/*
 * Keeps a single embedded Jetty server in static fields. startJettyServer builds a server on the
 * given port, serving the plugin state folder through the event handler and falling back to the
 * default handler. It starts the server and then parks a background thread in join.
 * stopJettyServer stops it and clears both fields, so a later start builds a fresh server. A start
 * while a server is running or started returns at once, even for a different port.
 */
package com.weldevex.php.zendserver.core.jetty;

import com.weldevex.php.zendserver.core.Activator;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.nio.SelectChannelConnector;

/**
 * 
 * Jetty Server Manager 
 *
 */
@SuppressWarnings("nls")
public class JettyServerManager {

	private static Server server = null;
	private static Thread serverThread = null;

	private JettyServerManager() {
	}

	public static void startJettyServer(final int port) throws Exception {
		if (server != null && (server.isRunning() || server.isStarted())) {
			return;
		}
		if (server != null) {
			server.stop();
		}

		final String rootPath = getJettyRootPath();
		final Server newServer = new Server();
		SelectChannelConnector connector = new SelectChannelConnector();
		connector.setPort(port);
		newServer.addConnector(connector);

		ResourceHandler resource_handler = new EventHandler();
		resource_handler.setWelcomeFiles(new String[] { "index.html" });
		resource_handler.setResourceBase(rootPath);

		HandlerList handlers = new HandlerList();
		// Order matters: the event handler sees each request first, and DefaultHandler answers
		// whatever it leaves unhandled.
		handlers.setHandlers(new Handler[] { resource_handler,
				new DefaultHandler() });
		newServer.setHandler(handlers);

		// started here, so that a second start or a stop sees this server; a failed start keeps no server
		try {
			newServer.start();
		} catch (Exception e) {
			Activator.log(e);
			newServer.stop();
			return;
		}
		server = newServer;
		Runnable runnable = new Runnable() {
			// join blocks until the server stops, so this thread lives as long as the server; its
			// exceptions are ignored.
			public void run() {
				try {
					newServer.join();
				} catch (Exception e) {
				}
			}
		};
		serverThread = new Thread(runnable);
		serverThread.start();
	}

	public static String getJettyRootPath() {
		return Activator.getDefault().getStateLocation().toOSString();
	}

	public static void stopJettyServer() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
			// Interrupting after stop lets the joining thread end even if join has not returned
			// yet.
			serverThread.interrupt();
			serverThread = null;
		}
	}
}
