/* Stand-in for PDT's DOM node TypeDeclaration (not served by any registry): the name, implemented (for an interface:
 * extended) interfaces and body of a type. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public abstract class TypeDeclaration extends Statement {
	Identifier name;
	List<NamespaceName> interfaces;
	Block body;

	public Identifier getName() {
		return name;
	}

	public List<NamespaceName> interfaces() {
		return interfaces;
	}

	public Block getBody() {
		return body;
	}
}
