/* Stand-in for PDT's DOM node FunctionName (not served by any registry): the name of a call: a NamespaceName for
 * functions, a Variable for methods. */
package org.eclipse.php.internal.core.ast.nodes;

public class FunctionName extends ASTNode {
	Expression name;

	public Expression getName() {
		return name;
	}
}
