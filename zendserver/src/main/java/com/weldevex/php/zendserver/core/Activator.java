package com.weldevex.php.zendserver.core;

import com.weldevex.php.zendserver.core.jetty.JettyServerManager;
import com.weldevex.php.zendserver.utils.IZendServerConstants;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;

/**
 * The Zend Server plug-in: starts the event listener on the default port and stops it with the bundle.
 */
public class Activator extends Plugin {

	public static final String PLUGIN_ID = "com.weldevex.php.zendserver.core"; //$NON-NLS-1$
	private static final String DEFAULT_PORT = "10081"; //$NON-NLS-1$

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		JettyServerManager.startJettyServer(Integer.parseInt(getDefaultPort()));
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		JettyServerManager.stopJettyServer();
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * The Zend Server port: the plug-in's preference, 10081 when unset.
	 */
	public static String getDefaultPort() {
		return InstanceScope.INSTANCE.getNode(PLUGIN_ID).get(IZendServerConstants.ZENDSERVER_PORT_KEY, DEFAULT_PORT);
	}

	public static void log(Throwable e) {
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
	}
}
