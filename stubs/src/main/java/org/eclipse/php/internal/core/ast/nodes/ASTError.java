/* Stand-in for PDT's DOM node ASTError (not served by any registry): the range of a statement that did not parse
 * (e.g. code being typed). */
package org.eclipse.php.internal.core.ast.nodes;

public class ASTError extends Statement {
}
