/*
 * Stand-in for the PHP tooling's (PDT) MethodDeclaration (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.ast.nodes;

public class MethodDeclaration extends ASTNode {
}
