/* Stand-in for PDT's DOM node Assignment (not served by any registry): an assignment; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class Assignment extends Expression {
}
