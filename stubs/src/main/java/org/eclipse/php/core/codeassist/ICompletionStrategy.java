/*
 * Stand-in for the PHP tooling's (PDT) ICompletionStrategy (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.core.codeassist;

public interface ICompletionStrategy {
}
