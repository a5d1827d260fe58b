/*
 * Accepts member completion only when the cursor is inside a type that
 * FrameworkProjectModel.isController recognises, given its supertype hierarchy, and when one of
 * the left-hand types is named exactly Zend_Controller_Action_HelperBroker. ZFActionHelperStrategy
 * does nothing unless it is given this context.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.internal.core.typeinference.PHPModelUtils;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * Context for Controller classes members
 * 
 * It supports only members of Zend_Controller_Action_HelperBroker accessed
 * inside controllers.
 */
@SuppressWarnings("restriction")
public class ZFControllerContext extends ZFClassObjMemberContext {

	@Override
	public boolean checkContext(ISourceModule sourceModule, int offset,
			CompletionRequestor requestor) {

		IType currentType = PHPModelUtils.getCurrentType(sourceModule,
				offset);
		try {
			if (currentType != null
					&& FrameworkProjectModel.isController(currentType,
							getCompanion().getSuperTypeHierarchy(
									currentType, null))) { // only for Controllers
				IType[] lhsTypes = getLhsTypes();
				for (IType type : lhsTypes) {
					// Matches the simple element name exactly, so a class extending the broker
					// under another name is not accepted here.
					if (type.getElementName().equals(
							"Zend_Controller_Action_HelperBroker")) { // only concrete called class methods
						return true;
					}
				}
			}
		} catch (ModelException e) {
			// A model failure is logged and the position is treated as not matching.
			ZendFrameworkPlugin.log(e);
		}
		return false;
	}
}
