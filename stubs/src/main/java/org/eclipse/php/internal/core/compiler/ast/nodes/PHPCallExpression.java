/* Stand-in for PDT's PHPCallExpression (not served by any registry): a method, static method or
 * function call in the compiler AST; receiver, name and arguments are its children. */
package org.eclipse.php.internal.core.compiler.ast.nodes;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.references.SimpleReference;

public class PHPCallExpression extends Expression {

	private final ASTNode receiver;
	private final SimpleReference callName;

	public PHPCallExpression(int start, int end, ASTNode receiver, SimpleReference callName) {
		super(start, end);
		this.receiver = receiver;
		this.callName = callName;
	}

	/** The object or class called on; null for a function call. */
	public ASTNode getReceiver() {
		return receiver;
	}

	public SimpleReference getCallName() {
		return callName;
	}
}
