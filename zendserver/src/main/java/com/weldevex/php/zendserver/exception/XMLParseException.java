package com.weldevex.php.zendserver.exception;

/**
 * Exception class for the errors occurred during parsing an XML file
 * 
 *
 */
public class XMLParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the underlying parser, configuration or I/O exception as the cause.
	 */
	public XMLParseException(Exception e){
		super(e);
	}
}
