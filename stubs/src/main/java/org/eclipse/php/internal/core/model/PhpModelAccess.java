/*
 * Stand-in for the PHP tooling's (PDT) PhpModelAccess (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.model;

public class PhpModelAccess {
}
