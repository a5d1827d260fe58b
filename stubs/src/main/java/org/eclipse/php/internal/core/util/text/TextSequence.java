/*
 * Stand-in for the PHP tooling's (PDT) TextSequence (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.util.text;

public class TextSequence {
}
