/*
 * Stand-in for the PHP tooling's (PDT) AbstractCompletionContext (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.codeassist.contexts;

public class AbstractCompletionContext {
}
