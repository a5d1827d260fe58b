/* Stand-in for PDT's DOM node StaticStatement (not served by any registry): its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class StaticStatement extends Statement {
}
