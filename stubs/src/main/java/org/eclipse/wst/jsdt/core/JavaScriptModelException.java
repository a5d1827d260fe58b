/*
 * Stand-in for JSDT's JavaScriptModelException (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.wst.jsdt.core;

public class JavaScriptModelException extends Exception {
}
