/*
 * Stand-in for DLTK's ModelException (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core;

public class ModelException extends Exception {
}
