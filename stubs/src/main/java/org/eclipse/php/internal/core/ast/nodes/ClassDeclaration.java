/* Stand-in for PDT's DOM node ClassDeclaration (not served by any registry): a class; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class ClassDeclaration extends Statement {
}
