/*
 * Stand-in for the PHP tooling's (PDT) PHPModelUtils (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.typeinference;

public class PHPModelUtils {
}
