/*
 * Stand-in for DLTK's BuildpathsBlock (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ui.wizards;

public class BuildpathsBlock {
}
