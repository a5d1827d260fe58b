/*
 * Accepts member completion only when the cursor is inside a controller and some left-hand type
 * passes FrameworkProjectModel.isHelperBroker with its own supertype hierarchy. Unlike
 * ZFControllerContext, which compares the exact class name, the decision here is made from each
 * type's hierarchy.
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
 * It supports only: $helperBroker->xxx methods;
 */
@SuppressWarnings("restriction")
public class ZFHelperBrokerContext extends ZFClassObjMemberContext {

	@Override
	protected boolean checkContext(ISourceModule sourceModule, int offset,
			CompletionRequestor requestor) {
		IType currentType = PHPModelUtils.getCurrentType(sourceModule, offset);
		try {
			if (currentType != null
					&& FrameworkProjectModel.isController(currentType,
							getCompanion().getSuperTypeHierarchy(currentType,
									null))) { // only for Controllers
				IType[] lhsTypes = getLhsTypes();
				for (IType type : lhsTypes) {
					// A supertype hierarchy is built for each left-hand type until one matches, so
					// the cost grows with the number of candidate types.
					if (FrameworkProjectModel.isHelperBroker(type,
							getCompanion().getSuperTypeHierarchy(type,
									null))) { // only concrete called class methods
						return true;
					}
				}
			}
		} catch (ModelException e) {
			// A model failure is logged and the position is rejected.
			ZendFrameworkPlugin.log(e);
		}
		return false;
	}
}
