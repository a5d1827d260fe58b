package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.index2.IIndexingRequestor;
import org.eclipse.php.core.index.PhpIndexingVisitorExtension;

/**
 * 
 * Framework indexing visitor
 *
 */
public class ZFrameworkIndexingVisitor extends PhpIndexingVisitorExtension {
	
    /**
     * Identifies php types, needed by framework. 
     * Alters type information flags if required
     */
	public void modifyDeclaration(ASTNode node, IIndexingRequestor.DeclarationInfo info){
		// Only type declarations get framework flags, and the cast assumes nodes indexed as TYPE
		// are TypeDeclaration instances. Other element kinds keep their flags unchanged.
		if (info.elementType == IModelElement.TYPE){
			info.flags = FrameworkProjectModel.setZFModifiers((TypeDeclaration)node, info.flags);
		}
	}

}
