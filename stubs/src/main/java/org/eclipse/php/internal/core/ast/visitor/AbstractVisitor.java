/*
 * Stand-in for the PHP tooling's (PDT) AbstractVisitor (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.ast.visitor;

public class AbstractVisitor {
}
