/*
 * Stand-in for draw2d's ColorConstants (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.draw2d;

public class ColorConstants {
}
