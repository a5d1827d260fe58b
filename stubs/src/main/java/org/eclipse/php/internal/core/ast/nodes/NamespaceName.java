/* Stand-in for PDT's DOM node NamespaceName (not served by any registry): a class, function or namespace name, named
 * as written (e.g. Zend\View\Model\ViewModel). */
package org.eclipse.php.internal.core.ast.nodes;

public class NamespaceName extends Identifier {
}
