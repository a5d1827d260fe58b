/*
 * Supplies the request to debug for a launch by reading attributes stored on its launch
 * configuration: URL, method, parameters, cookies, headers, raw body and debug parameters. Each
 * map getter copies the stored map into a new Hashtable, so callers get an empty table rather than
 * null when the attribute is absent or the read fails. getRequestURL logs read failures, the
 * header and parameter getters print them, and the remaining getters drop them and fall back to
 * their defaults.
 */
package com.weldevex.php.zendserver.core;

import com.weldevex.php.debug.core.debugger.AdvancedDebugParametersInitializer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.php.internal.debug.core.Logger;

/**
 * 
 * Debug Parameters initializer for Jetty Server
 *
 */
public class EventDebugParametersInitializer extends
		AdvancedDebugParametersInitializer {
	
	public static final String ZEND_MONITOR_DISABLE = "ZEND_MONITOR_DISABLE"; //$NON-NLS-1$

	@Override
	public URL getRequestURL(ILaunch launch) {
		// When the attribute is absent or the read fails, url stays null, the URL constructor
		// rejects it with MalformedURLException, and the method logs and returns null.
		String url = null;
		try {
			url = launch.getLaunchConfiguration().getAttribute("uriginalURL",
					(String) null);
		} catch (CoreException ce) {
			Logger.logException("Couldn't get the Original URL", ce);
		}
		try {
			return new URL(url);
		} catch (MalformedURLException ex) {
			Logger.logException("Malformed URL: " + url, ex);
			return null;
		}
	}

	@Override
	public Hashtable<String, String> getDebugParameters(ILaunch launch) {
		// The raw Map cast picks the getAttribute overload taking a Map default; a null default
		// yields null for an absent attribute, which the check below turns into an empty table.
		Map<String, String> debugParameters = null;
		try {
			debugParameters = launch.getLaunchConfiguration().getAttribute(
					"debugParameters", (Map) null);
		} catch (CoreException ce) {
		}
		Hashtable<String, String> debugTable = new Hashtable<String, String>();
		if (debugParameters != null) {
			// Hashtable rejects null keys and values, so a stored map holding either would make
			// putAll throw here.
			debugTable.putAll(debugParameters);
		}
		return debugTable;
	}

	@Override
	public Hashtable<String, String> getRequestCookies(ILaunch launch) {
		Map<String, String> cookies = null;
		try {
			cookies = launch.getLaunchConfiguration().getAttribute("cookies",
					(Map) null);
		} catch (CoreException ce) {
		}
		Hashtable<String, String> cookieTable = new Hashtable<String, String>();
		if (cookies != null) {
			cookieTable.putAll(cookies);
		}
		return cookieTable;
	}

	@Override
	public Hashtable<String, String> getRequestHeaders(ILaunch launch) {
		Map<String, String> headers = null;
		try {
			headers = launch.getLaunchConfiguration().getAttribute(
					"reqeustHeaders", (Map) null);
		} catch (CoreException ce) {
			ce.printStackTrace();
		}
		Hashtable<String, String> headersTable = new Hashtable<String, String>();
		if (headers != null) {
			headersTable.putAll(headers);
		}
		return headersTable;
	}

	@Override
	public String getRequestMethod(ILaunch launch) {
		// Defaults to GET when no method is stored; if the read throws, method stays null and null
		// is returned.
		String method = null;
		try {
			method = launch.getLaunchConfiguration().getAttribute(
					"requestMethod", "GET");
		} catch (CoreException ce) {
		}
		return method;
	}

	@Override
	public Hashtable<String, String> getRequestParameters(ILaunch launch) {
		Map<String, String> parameters = null;
		try {
			parameters = launch.getLaunchConfiguration().getAttribute(
					"requestParameters", (Map) null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		Hashtable<String, String> paramsTable = new Hashtable<String, String>();
		if (parameters != null) {
			paramsTable.putAll(parameters);
		}
		return paramsTable;
	}

	@Override
	public String getRequestRawData(ILaunch launch) {
		// Starts empty so a failed read returns the same empty text as a missing attribute.
		String rawData = ""; //$NON-NLS-1$
		try {
			rawData = launch.getLaunchConfiguration().getAttribute(
					"requestRawdata", ""); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
		}
		return rawData;

	}

}
