/*
 * Stand-in for the PHP tooling's (PDT) TarException (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.tar;

public class TarException extends Exception {
}
