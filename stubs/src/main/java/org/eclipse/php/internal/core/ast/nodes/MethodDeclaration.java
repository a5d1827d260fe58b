/* Stand-in for PDT's DOM node MethodDeclaration (not served by any registry): a method: its modifiers (PHPFlags
 * bits) and function. */
package org.eclipse.php.internal.core.ast.nodes;

public class MethodDeclaration extends Statement {
	int modifier;
	FunctionDeclaration function;

	public int getModifier() {
		return modifier;
	}

	public FunctionDeclaration getFunction() {
		return function;
	}
}
