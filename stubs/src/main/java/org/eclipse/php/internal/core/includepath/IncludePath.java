/*
 * Stand-in for the PHP tooling's (PDT) IncludePath (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.includepath;

public class IncludePath {
}
