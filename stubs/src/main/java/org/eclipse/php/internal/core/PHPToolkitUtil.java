/*
 * Stand-in for the PHP tooling's (PDT) PHPToolkitUtil (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core;

public class PHPToolkitUtil {
}
