/*
 * Stand-in for DLTK's BuildpathContainerDefaultPage (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.ui.wizards.buildpath;

public class BuildpathContainerDefaultPage {
}
