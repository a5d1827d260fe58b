/*
 * Stand-in for the PHP tooling's (PDT) PHPLaunchUtilities (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.debug.core.launching;

public class PHPLaunchUtilities {
}
