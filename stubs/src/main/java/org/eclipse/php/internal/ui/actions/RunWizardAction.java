/*
 * Stand-in for the PHP tooling's (PDT) RunWizardAction (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.actions;

public class RunWizardAction {
}
