/*
 * Stand-in for the PHP tooling's (PDT) WizardFragment (not served by any registry): a part that another
 * plug-in may contribute to the project wizard's first page through the adapter manager; none is here.
 */
package org.eclipse.php.internal.ui.wizards;

public class WizardFragment {
}
