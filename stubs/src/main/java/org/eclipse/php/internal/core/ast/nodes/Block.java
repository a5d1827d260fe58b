/* Stand-in for PDT's DOM node Block (not served by any registry): a block, a class body or a namespace body; its
 * statements are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class Block extends Statement {
}
