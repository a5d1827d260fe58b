/* Stand-in for PDT's DOM node Include (not served by any registry): an include or require (_once); its parts are its children. */
package org.eclipse.php.internal.core.ast.nodes;

public class Include extends Expression {
}
