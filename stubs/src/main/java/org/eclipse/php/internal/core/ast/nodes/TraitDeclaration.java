/* Stand-in for PDT's DOM node TraitDeclaration (not served by any registry): a trait. */
package org.eclipse.php.internal.core.ast.nodes;

public class TraitDeclaration extends TypeDeclaration {
}
