/* Stand-in for PDT's DOM node UseStatement (not served by any registry): a use statement; its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class UseStatement extends Statement {
}
