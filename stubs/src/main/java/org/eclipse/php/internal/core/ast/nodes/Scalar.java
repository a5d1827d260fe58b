/* Stand-in for PDT's DOM node Scalar (not served by any registry): a literal or a bare constant name, its value as
 * written (strings with their quotes). */
package org.eclipse.php.internal.core.ast.nodes;

public class Scalar extends Expression {
	String value;

	public String getStringValue() {
		return value;
	}
}
