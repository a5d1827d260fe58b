/*
 * Stand-in for the PHP tooling's (PDT) PHPUIMessages (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui;

public class PHPUIMessages {
}
