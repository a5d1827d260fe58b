/* Stand-in for PDT's DOM node FieldsDeclaration (not served by any registry): a property declaration; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class FieldsDeclaration extends Statement {
}
