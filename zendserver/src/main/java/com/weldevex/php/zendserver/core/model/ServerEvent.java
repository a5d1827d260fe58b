/*
 * Reads an event and its request from a parsed XML document on demand. Each getter searches the
 * whole document for a tag and takes the text of the first match, giving an empty string or empty
 * table when the tag is missing. Parameters, cookies and headers are stored as JSON object text
 * and flattened into string tables. The server name is cached after its first lookup. A base URL
 * set through setBaseURL replaces the one built from schema, server name and port, and getFullUrl
 * prefixes either one to the request path.
 */
package com.weldevex.php.zendserver.core.model;

import com.weldevex.php.zendserver.core.Activator;

import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * Server event entity 
 *
 */
@SuppressWarnings("nls")
public class ServerEvent {

	private static final String SEVERITY = "severity"; //$NON-NLS-1$
	private static final String LINE = "line"; //$NON-NLS-1$
	private static final String FILE = "file"; //$NON-NLS-1$
	private static final String FUNCTION_NAME = "functionName"; //$NON-NLS-1$
	private static final String SERVER = "server"; //$NON-NLS-1$
	private static final String ISSUE_ID = "issueId"; //$NON-NLS-1$
	private static final String EVENT_TYPE = "eventType"; //$NON-NLS-1$
	private Document document;
	/**
	 * Cache for getServerName: null means not looked up yet, and an empty string means the
	 * document has none.
	 */
	private String serverName;
	/**
	 * Replaces the derived base URL when set; null means build it from the document.
	 */
	private String baseURL = null;
	

	public ServerEvent(Document document) {
		this.document = document;
	}	

	public String getEventType() {
		NodeList children = document.getElementsByTagName(EVENT_TYPE);
		// Unlike the other getters, this needs exactly one eventType element; zero or several give
		// an empty string.
		if (children.getLength() == 1) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * issue ID
	 */
	public String getIssueId() {
		NodeList children = document.getElementsByTagName(ISSUE_ID);
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Issue's server name
	 */
	public String getServerName() {
		if (serverName == null) {
			NodeList children = document.getElementsByTagName(SERVER);

			if (children.getLength() > 0) {
				setServerName(children.item(0).getTextContent());
			} else {
				serverName = ""; //$NON-NLS-1$
			}
		}
		return serverName;
	}

	/**
	 * Occurred event function name
	 */
	public String getFunctionName() {
		NodeList children = document.getElementsByTagName(FUNCTION_NAME);
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Server file name
	 */
	public String getServerFileName() {
		NodeList children = document.getElementsByTagName(FILE);
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Server file's line number
	 */
	public String getEventLineNo() {
		NodeList children = document.getElementsByTagName(LINE);
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Event's severity
	 */
	public String getSeverity() {
		NodeList children = document.getElementsByTagName(SEVERITY);
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * URL of the event's request (without host part)
	 */
	public String getURL() {
		NodeList children = document.getElementsByTagName("path");
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * The request schema
	 */
	public String getSchema() {
		NodeList children = document.getElementsByTagName("schema");
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Port used in the request
	 */
	public String getPort() {
		NodeList children = document.getElementsByTagName("port");
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * The full URL
	 */
	public String getFullUrl() {
		String baseUrl = getBaseURL();
		assert baseUrl != null;
		return baseUrl + getURL();
	}

	/**
	 * Setting a non-null name here makes getServerName skip the document lookup.
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * The method of the request
	 */
	public String getRequestMethod() {
		String method = "GET"; //$NON-NLS-1$
		// A non-empty post element makes the method POST; a missing or empty one leaves GET.
		NodeList children = document.getElementsByTagName("post");
		if (children.getLength() > 0) {
			String content = children.item(0).getTextContent();
			if (content != null && !"".equals(content)) {
				method = "POST"; //$NON-NLS-1$
			}
		}
		return method;
	}

	/**
	 * Parameters (GET or POST)
	 */
	public Hashtable<String, String> getRequestParameters() {
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		NodeList children = null;
		// The method picks the source element, so a document with text in both get and post yields
		// only the post parameters.
		if (isGetMethod()) {
			children = document.getElementsByTagName("get");
		} else {
			children = document.getElementsByTagName("post");
		}
		if (children != null && children.getLength() > 0) {
			String content = children.item(0).getTextContent();
			if (content != null && !"".equals(content)) {
				JSONTokener tokener = new JSONTokener(content);
				Object obj = null;
				try {
					obj = tokener.nextValue();
				} catch (JSONException e) {
					Activator.log(e);
				}
				// Only a top-level JSON object is copied; an array, a scalar or a parse failure
				// leaves the table empty.
				if (obj instanceof JSONObject) {
					parseJSONToHashtable((JSONObject) obj, parameters);
				}
			}
		}
		return parameters;
	}

	/**
	 * Cookies
	 */
	public Hashtable<String, String> getCookies() {
		Hashtable<String, String> cookies = new Hashtable<String, String>();
		NodeList children = document.getElementsByTagName("cookie");
		if (children.getLength() > 0) {
			String content = children.item(0).getTextContent();
			if (content != null && !"".equals(content)) {
				JSONTokener tokener = new JSONTokener(content);
				Object obj = null;
				try {
					obj = tokener.nextValue();
				} catch (JSONException e) {
				}
				if (obj instanceof JSONObject) {
					parseJSONToHashtable((JSONObject) obj, cookies);
				}
			}
		}
		return cookies;
	}

	/**
	 * Headers of the request (HTTP_ and CONTENT_ entries)
	 */
	public Hashtable<String, String> getRequestHeaders() {
		Hashtable<String, String> headers = new Hashtable<String, String>();
		// The server tag appears twice: the first match gives the server name, and the second,
		// index 1, holds a JSON object from which only HTTP_ and CONTENT_ keys are kept.
		NodeList children = document.getElementsByTagName(SERVER);
		if (children.getLength() > 1) {
			String content = children.item(1).getTextContent();
			if (content != null && !"".equals(content)) {
				JSONTokener tokener = new JSONTokener(content);
				Object obj = null;
				try {
					obj = tokener.nextValue();
				} catch (JSONException e) {
				}
				if (obj instanceof JSONObject) {
					parseJSONToHeadersHashtable((JSONObject) obj, headers);
				}
			}
		}
		return headers;
	}

	/**
	 * The request RAW data
	 */
	public String getRawData() {
		NodeList children = document.getElementsByTagName("rawData");
		if (children.getLength() > 0) {
			return children.item(0).getTextContent();
		}
		return "";
	}

	private void parseJSONToHashtable(JSONObject jObject,
			Hashtable<String, String> table) {
		Iterator<String> it = jObject.keys();
		while (it.hasNext()) {
			String key = it.next();
			try {
				// Values are stored via toString, so {"id":5} gives id mapped to 5, nested objects
				// or arrays become their JSON text, and a JSON null becomes the text null.
				table.put(key, jObject.get(key).toString());
			} catch (JSONException e) {
			}
		}
	}

	private void parseJSONToHeadersHashtable(JSONObject jObject,
			Hashtable<String, String> headers) {
		Iterator<String> it = jObject.keys();
		while (it.hasNext()) {
			String key = it.next();
			// The prefix match is case-sensitive, so a key such as http_host is dropped.
			if (key.startsWith("HTTP_") || key.startsWith("CONTENT_")) {
				try {
					headers.put(key, jObject.get(key).toString());
				} catch (JSONException e) {
				}
			}
		}
	}

	private boolean isGetMethod() {
		return "GET".equals(getRequestMethod());
	}

	/**
	 * Set input baseUrl to use when searching local files by given issue
	 * 
	 * @param baseURL
	 *            - provided as baseSchema://baseHost:basePort, if baseURL is
	 *            null use dafult values
	 * @return boolean - return true if hostName was updated, false in case of
	 *         invalid argument
	 */
	public boolean setBaseURL(String baseURL) {
		if (baseURL == null) {
			this.baseURL = null;
			return true;
		}
		if (baseURL.length() == 0) {
			return false;
		}
		baseURL = baseURL.toLowerCase();
		int serverPosition = 0;
		if (!baseURL.startsWith("http://") && !baseURL.startsWith("https://")) {
			baseURL = getSchema() + "://" + baseURL;
			serverPosition = getSchema().length() + 3;
		} else {
			// With an explicit scheme, the host starts three characters past the first colon, just
			// after the two slashes.
			serverPosition = baseURL.indexOf(':') + 3;
		}
		String serverName = baseURL.substring(serverPosition);
		// Only the text after the first colon in the host part must parse as an integer: srv:abc
		// or srv:80/x returns false and keeps the previous base URL.
		int portPosition = serverName.indexOf(':');
		if (portPosition != -1) {
			try {
				Integer.parseInt(serverName.substring(portPosition + 1));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		// valid URL
		this.baseURL = baseURL;
		return true;
	}

	public String getBaseURL() {
		if (baseURL == null) {
			String port = getPort();
			if (port.length() != 0) {
				port = ':' + port;
			}
			return getSchema() + "://" + getServerName() + port;
		} else {
			return this.baseURL;
		}
	}
}
