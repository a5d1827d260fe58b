/*
 * Stand-in for the PHP tooling's (PDT) TarInputStream (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.tar;

public class TarInputStream {
}
