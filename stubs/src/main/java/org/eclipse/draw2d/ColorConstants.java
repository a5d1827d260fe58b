/*
 * Stand-in for draw2d's ColorConstants (not served by any registry): the two colours the plug-ins paint with.
 */
package org.eclipse.draw2d;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public interface ColorConstants {
	Color buttonLightest = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
	Color lightGray = new Color(192, 192, 192);
}
