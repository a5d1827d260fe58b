/*
 * Stand-in for the PHP tooling's (PDT) PerspectiveManager (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.util;

public class PerspectiveManager {
}
