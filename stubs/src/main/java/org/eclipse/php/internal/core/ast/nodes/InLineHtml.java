/*
 * Stand-in for the PHP tooling's (PDT) InLineHtml (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.ast.nodes;

public class InLineHtml extends ASTNode {
}
