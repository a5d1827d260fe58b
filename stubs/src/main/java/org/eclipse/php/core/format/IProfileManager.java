/*
 * Stand-in for the PHP tooling's (PDT) IProfileManager (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.core.format;

public interface IProfileManager {
}
