/*
 * Stand-in for the PHP tooling's (PDT) Scalar (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.compiler.ast.nodes;

public class Scalar extends org.eclipse.dltk.ast.expressions.Expression {
}
