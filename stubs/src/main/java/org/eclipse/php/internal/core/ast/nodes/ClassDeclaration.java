/* Stand-in for PDT's DOM node ClassDeclaration (not served by any registry): a class; its superclass may be null. */
package org.eclipse.php.internal.core.ast.nodes;

public class ClassDeclaration extends TypeDeclaration {
	NamespaceName superClass;

	public NamespaceName getSuperClass() {
		return superClass;
	}
}
