/*
 * Serves static files, except that a request for the root path whose query is at least as long as
 * xmlData= is taken as an event. Its query is URL-decoded, the first eight characters are dropped,
 * and the rest goes to the observers of the shared static observable. The change flag is set
 * before and cleared after each notification, because notifyObservers only notifies while it is
 * set.
 */
package com.weldevex.php.zendserver.core.jetty;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Observable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.ResourceHandler;

/**
 * 
 * resource handler that catches Event requests on the root path.
 *
 */
@SuppressWarnings("nls")
public class EventHandler extends ResourceHandler {

	public static final OpenInEditorObservable observable = new OpenInEditorObservable();

	public void handle(String target, Request baseRequest,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String query = baseRequest.getUri().getQuery();
		if ("/".equals(baseRequest.getPathInfo()) && query != null && query.length() >= "xmlData=".length()) {
			observable.setChanged();
			observable.notifyObservers(getDecodedXML(baseRequest));
			observable.clearChanged();
			baseRequest.setHandled(true);
		} else {
			super.handle(target, baseRequest, request, response);
		}
	}

	/**
	 * Decoding happens before the cut, so the length counts decoded characters, e.g.
	 * xmlData=%3Cevent%3E gives <event>; the prefix text itself is skipped, not compared.
	 */
	private String getDecodedXML(Request request) throws UnsupportedEncodingException {
		int length="xmlData=".length();
		String query = request.getUri().getQuery();
		String decoded = URLDecoder.decode(query, "UTF-8");
		
		return decoded.substring(length);
	}

	// Just creating subclass to make setChanged & clearChanged accessible
	public static class OpenInEditorObservable extends Observable {
		/**
		 * Made public so the handler can raise and reset the flag that notifyObservers depends on.
		 */
		public synchronized void setChanged() {
			super.setChanged();
		};

		public synchronized void clearChanged() {
			super.clearChanged();
		}
	}

}
