/*
 * Stand-in for DLTK's DLTKUIPlugin (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ui;

public class DLTKUIPlugin {
}
