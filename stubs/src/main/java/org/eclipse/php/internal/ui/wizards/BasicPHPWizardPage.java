/*
 * Stand-in for the PHP tooling's (PDT) BasicPHPWizardPage (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.wizards;

public class BasicPHPWizardPage {
}
