/* Stand-in for PDT's DOM node TraitDeclaration (not served by any registry): a trait; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class TraitDeclaration extends Statement {
}
