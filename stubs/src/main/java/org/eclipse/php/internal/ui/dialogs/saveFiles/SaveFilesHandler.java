/*
 * Stand-in for the PHP tooling's (PDT) SaveFilesHandler (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.ui.dialogs.saveFiles;

public class SaveFilesHandler {
}
