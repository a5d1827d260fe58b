/* Stand-in for PDT's DOM node ConditionalExpression (not served by any registry): a ?: expression; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ConditionalExpression extends Expression {
}
