/* Stand-in for PDT's DOM node FieldsDeclaration (not served by any registry): a property declaration: its modifiers
 * (PHPFlags bits) and fields. */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class FieldsDeclaration extends Statement {
	int modifier;

	public int getModifier() {
		return modifier;
	}

	public List<SingleFieldDeclaration> fields() {
		return kids();
	}
}
