/*
 * Builds request data for a Zend Debugger session. createDebugQuery turns a URL into a query that
 * stops at the first line. setLaunchConfigWithEvent copies a captured server event's URL, method,
 * headers, parameters, raw data and cookies into a launch configuration, along with a table of
 * debug parameters. addTunnelingSettings adds the debugger host and port to that table.
 */
package com.weldevex.php.zendserver.utils;

import com.weldevex.php.debug.core.launch.URLGenerator;
import com.weldevex.php.debug.core.launch.URLLaunchConfiguration;
import com.weldevex.php.debug.core.tunneling.TunnelConfiguration;
import com.weldevex.php.debug.core.tunneling.TunnelingHostsCollector;
import com.weldevex.php.debug.core.tunneling.TunnelingManager;
import com.weldevex.php.zendserver.core.EventDebugParametersInitializer;
import com.weldevex.php.zendserver.core.model.ServerEvent;

import java.util.Hashtable;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.php.internal.debug.core.PHPDebugPlugin;
import org.eclipse.php.internal.debug.core.launching.DebugSessionIdGenerator;

public class ServerRequestUtils {
	
	
	/**
	 * Asks the generated query to break at the first line.
	 */
	public static String createDebugQuery(String url){
		URLLaunchConfiguration config= new URLLaunchConfiguration();
		config.setBreakAtFirstLine(true);
		return URLGenerator.generateQuery(url,false, config);
	}
	
	/**
	 * The debug parameters go into a new table stored under debugParameters, and the event's line
	 * number decides whether the debugger stops at the first line or sets a breakpoint on that
	 * line.
	 */
	public static void setLaunchConfigWithEvent(ILaunchConfigurationWorkingCopy config,ServerEvent event){
		config.setAttribute("uriginalURL", event.getFullUrl()); //$NON-NLS-1$
		config.setAttribute("requestMethod", event.getRequestMethod()); //$NON-NLS-1$
		config.setAttribute("reqeustHeaders", event.getRequestHeaders()); //$NON-NLS-1$
		Hashtable<String, String> debugParameters = new Hashtable<String, String>();
		debugParameters.put("start_debug", "1");
		addTunnelingSettings(debugParameters);
		debugParameters.put("send_sess_end", "1");
		// The current time in milliseconds makes each generated request differ from the previous
		// one.
		debugParameters.put("debug_no_cache", Long.toString(System.currentTimeMillis()));
		debugParameters.put("original_url", event.getFullUrl());
		debugParameters.put("debug_session_id", String.valueOf(DebugSessionIdGenerator.generateSessionID()));
		debugParameters.put("no_remote", "1");
		debugParameters.put("debug_fastfile", "1");
		debugParameters.put("isDebugURL", "1");
		String lineNo=event.getEventLineNo();
		// A blank or "0" line number, such as "" or "  ", sets debug_stop=1; any other value, such
		// as "42", becomes debug_line_bp=42.
		if (("".equals(lineNo.trim())||("0".equals(lineNo)))){
			debugParameters.put("debug_stop", "1");
		}else{
			debugParameters.put("debug_line_bp", event.getEventLineNo());
		}
		
		debugParameters.put(EventDebugParametersInitializer.ZEND_MONITOR_DISABLE, "1");
		config.setAttribute("debugParameters", debugParameters); //$NON-NLS-1$
		config.setAttribute("requestParameters", event.getRequestParameters());
		config.setAttribute("requestRawdata", event.getRawData());
		config.setAttribute("cookies", event.getCookies());
	}
	
	private static void addTunnelingSettings(Hashtable<String, String> parameters) {
		TunnelConfiguration tunnelConfiguration=TunnelingManager.getDefaultTunnel();
		// A connected default tunnel supplies its own port and the tunneling hosts; otherwise the
		// Zend debugger port and the debug hosts configured in PHPDebugPlugin are used.
		if (tunnelConfiguration!=null&&tunnelConfiguration.getTunnelingInitializer().isConnected()) {
			parameters
					.put("debug_port", Integer.toString(tunnelConfiguration.getTunnelingInitializer().getPort()));
			parameters.put("debug_host",
					TunnelingHostsCollector.getHosts());
		} else {
			parameters.put("debug_port", String.valueOf(//$NON-NLS-1$
					PHPDebugPlugin
							.getDebugPort(URLGenerator.ZEND_DEBUGGER_ID)));
			parameters.put("debug_host", PHPDebugPlugin.getDebugHosts()); //$NON-NLS-1$
		}

	}

}
