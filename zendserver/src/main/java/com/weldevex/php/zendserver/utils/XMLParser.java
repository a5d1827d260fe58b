/*
 * Parses XML streams into DOM documents, with external general and parameter entities turned off
 * in each factory. parseAgainstSchema validates against an XSD and wraps the result in a
 * ServerEvent, and getToken reads the status, message and token elements of a server response.
 * Schema parsing problems go into an instance field and are thrown when parsing ends, so
 * concurrent calls on one instance share that field.
 */
package com.weldevex.php.zendserver.utils;

import com.weldevex.php.zendserver.core.model.ServerEvent;
import com.weldevex.php.zendserver.exception.XMLParseException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@SuppressWarnings("nls")
public class XMLParser {

	/**
	 * Holds the last problem recorded during parseAgainstSchema; null means none was recorded.
	 */
	private XMLParseException parsingException = null;

	/**
	 * Parse XML against the schema
	 * 
	 * @param xmlFile
	 *            XML input stream
	 * @param xsdFile
	 *            schema source
	 * @return the parsed server event
	 * @throws XMLParseException
	 */
	public ServerEvent parseAgainstSchema(InputStream xmlFile, String xsdFile)
			throws XMLParseException {
		// Reset so that a failure from an earlier call on this instance does not make this call
		// throw.
		parsingException = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		Document doc = null;

		try {
			factory.setValidating(true);
			factory.setAttribute(
					"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
					"http://www.w3.org/2001/XMLSchema");

			factory.setAttribute(
					"http://java.sun.com/xml/jaxp/properties/schemaSource",
					xsdFile);

			DocumentBuilder parser = factory.newDocumentBuilder();

			// Errors, fatal errors and warnings are all recorded without throwing, and each one
			// overwrites the previous one, so only the last is reported.
			parser.setErrorHandler(new ErrorHandler() {
				public void error(SAXParseException exception)
						throws SAXException {
					parsingException = new XMLParseException(exception);
				}

				public void fatalError(SAXParseException exception)
						throws SAXException {
					parsingException = new XMLParseException(exception);
				}

				public void warning(SAXParseException exception)
						throws SAXException {
					parsingException = new XMLParseException(exception);
				}
			});

			doc = parser.parse(xmlFile);

		} catch (ParserConfigurationException e) {
			parsingException = new XMLParseException(e);
		} catch (SAXException e) {
			parsingException = new XMLParseException(e);
		} catch (IOException e) {
			parsingException = new XMLParseException(e);
		}

		// Any recorded problem, even a warning, fails the call even though a document may have
		// been built.
		if (parsingException != null) {
			throw parsingException;
		}
		return new ServerEvent(doc);
	}

	/**
	 * Reads the token from a server response; a status of "0" is reported as
	 * a security exception carrying the response message.
	 */
	public String getToken(InputStream responseStream) throws ServerSecurityException{
		// Stays empty when the stream cannot be parsed or holds no token element, because parse
		// failures are caught and leave doc null.
		String token="";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		Document doc = null;
		try {
			DocumentBuilder parser = factory.newDocumentBuilder();
			doc = parser.parse(responseStream);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
		}
		if (doc != null) {
			NodeList children = doc.getElementsByTagName("status");
			String status = null;
			if (children.getLength() > 0) {
				status = children.item(0).getTextContent();
			}
			// Status 0 throws with the text of the first message element, or with a null message
			// when there is none; any other status, or no status at all, returns the text of the
			// first token element.
			if ("0".equals(status)) {
				String message = null;
				children = doc.getElementsByTagName("message");
				if (children.getLength() > 0) {
					message = children.item(0).getTextContent();
				}
				throw new ServerSecurityException(message);
			} else {
				children = doc.getElementsByTagName("token");
				if (children.getLength() > 0) {
					token = children.item(0).getTextContent();
				}	
			}
		}
		return token;
	}

	/**
	 * If the factory rejects a feature, any setting after it is skipped and the factory keeps its
	 * defaults.
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
	}

}
