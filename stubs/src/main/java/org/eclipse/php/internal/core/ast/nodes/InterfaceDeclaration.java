/* Stand-in for PDT's DOM node InterfaceDeclaration (not served by any registry): an interface; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class InterfaceDeclaration extends Statement {
}
