/*
 * Stand-in for the PHP tooling's (PDT) ProjectOptions (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.project;

public class ProjectOptions {
}
