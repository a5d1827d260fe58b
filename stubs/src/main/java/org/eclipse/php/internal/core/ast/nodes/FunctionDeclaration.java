/* Stand-in for PDT's DOM node FunctionDeclaration (not served by any registry): a function; the body is null for an
 * abstract method. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class FunctionDeclaration extends Statement {
	Identifier name;
	List<FormalParameter> parameters;
	Block body;

	public Identifier getFunctionName() {
		return name;
	}

	public List<FormalParameter> formalParameters() {
		return parameters;
	}

	public Block getBody() {
		return body;
	}
}
