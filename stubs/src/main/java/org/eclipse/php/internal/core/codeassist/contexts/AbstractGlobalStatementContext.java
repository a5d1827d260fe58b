/*
 * Stand-in for the PHP tooling's (PDT) AbstractGlobalStatementContext (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.codeassist.contexts;

public class AbstractGlobalStatementContext {
}
