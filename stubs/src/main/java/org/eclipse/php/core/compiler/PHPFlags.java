/*
 * Stand-in for the PHP tooling's (PDT) PHPFlags (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.core.compiler;

public class PHPFlags {
}
