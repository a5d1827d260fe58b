/* Stand-in for PDT's DOM node ParenthesisExpression (not served by any registry): a parenthesised expression; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ParenthesisExpression extends VariableBase {
}
