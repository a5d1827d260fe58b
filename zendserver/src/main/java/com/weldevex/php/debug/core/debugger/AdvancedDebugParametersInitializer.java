package com.weldevex.php.debug.core.debugger;

import java.net.URL;
import java.util.Hashtable;

import org.eclipse.debug.core.ILaunch;

/**
 * Gives the request a debug launch sends to the server: its URL, method, headers, cookies, parameters,
 * raw data and the debugger's own parameters, each read from the launch.
 */
public abstract class AdvancedDebugParametersInitializer {

	public abstract URL getRequestURL(ILaunch launch);

	public abstract Hashtable<String, String> getDebugParameters(ILaunch launch);

	public abstract Hashtable<String, String> getRequestCookies(ILaunch launch);

	public abstract Hashtable<String, String> getRequestHeaders(ILaunch launch);

	public abstract String getRequestMethod(ILaunch launch);

	public abstract Hashtable<String, String> getRequestParameters(ILaunch launch);

	public abstract String getRequestRawData(ILaunch launch);
}
