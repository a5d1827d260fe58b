/* Stand-in for PDT's DOM node MethodDeclaration (not served by any registry): a method, its function a child. */
package org.eclipse.php.internal.core.ast.nodes;

public class MethodDeclaration extends Statement {
	FunctionDeclaration function;

	public FunctionDeclaration getFunction() {
		return function;
	}
}
