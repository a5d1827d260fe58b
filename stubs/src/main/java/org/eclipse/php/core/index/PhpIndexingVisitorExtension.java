/*
 * Stand-in for the PHP tooling's (PDT) PhpIndexingVisitorExtension (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.core.index;

public class PhpIndexingVisitorExtension {
}
