/* Stand-in for PDT's DOM node Identifier (not served by any registry): a name. */
package org.eclipse.php.internal.core.ast.nodes;

public class Identifier extends Expression {
	String name;

	public String getName() {
		return name;
	}

	@Override
	public int getType() {
		return IDENTIFIER;
	}
}
