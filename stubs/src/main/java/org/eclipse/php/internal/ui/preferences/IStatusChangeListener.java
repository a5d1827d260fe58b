/*
 * Stand-in for the PHP tooling's (PDT) IStatusChangeListener (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.preferences;

public interface IStatusChangeListener {
}
