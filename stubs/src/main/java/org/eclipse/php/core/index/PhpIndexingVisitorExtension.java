/* Stand-in for PDT's PhpIndexingVisitorExtension (not served by any registry): contributed at
   org.eclipse.php.core.phpIndexingVisitors; the model calls modifyDeclaration for each type declaration it builds and
   uses the resulting flags as IType.getFlags(). */
package org.eclipse.php.core.index;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.core.index2.IIndexingRequestor.DeclarationInfo;

public abstract class PhpIndexingVisitorExtension {
	public void modifyDeclaration(ASTNode node, DeclarationInfo info) {
	}
}
