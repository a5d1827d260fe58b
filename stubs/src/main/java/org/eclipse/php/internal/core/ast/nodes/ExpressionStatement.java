/* Stand-in for PDT's DOM node ExpressionStatement (not served by any registry): an expression used as a statement; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ExpressionStatement extends Statement {
}
