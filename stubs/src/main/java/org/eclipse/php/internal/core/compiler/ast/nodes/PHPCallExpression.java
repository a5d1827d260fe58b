/*
 * Stand-in for the PHP tooling's (PDT) PHPCallExpression (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.compiler.ast.nodes;

public class PHPCallExpression extends org.eclipse.dltk.ast.expressions.Expression {
}
