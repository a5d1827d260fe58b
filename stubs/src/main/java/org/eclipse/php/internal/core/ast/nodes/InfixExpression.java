/* Stand-in for PDT's DOM node InfixExpression (not served by any registry): a binary operation; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class InfixExpression extends Expression {
}
