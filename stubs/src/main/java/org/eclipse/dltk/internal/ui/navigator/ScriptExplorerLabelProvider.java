/*
 * Stand-in for DLTK's ScriptExplorerLabelProvider (not served by any registry): names, and the workbench's
 * images of the resources behind the model elements.
 */
package org.eclipse.dltk.internal.ui.navigator;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ScriptExplorerLabelProvider extends LabelProvider {

	private final WorkbenchLabelProvider fWorkbenchLabels = new WorkbenchLabelProvider();

	/**
	 * Both arguments are ignored here; DLTK's provider uses them.
	 */
	public ScriptExplorerLabelProvider(ScriptExplorerContentProvider cp, IPreferenceStore store) {
	}

	public String getText(Object element) {
		if (element instanceof IModelElement) {
			return ((IModelElement) element).getElementName() + (element instanceof IMethod ? "()" : ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return fWorkbenchLabels.getText(element);
	}

	/**
	 * Workbench resource icons, and one generic icon for members, replace DLTK's script element
	 * images.
	 */
	public Image getImage(Object element) {
		Object resource = element instanceof IModelElement ? ((IModelElement) element).getResource() : element;
		if (element instanceof IModelElement && ((IModelElement) element).getElementType() > IModelElement.SOURCE_MODULE
				|| resource == null) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
		return fWorkbenchLabels.getImage(resource);
	}

	public void dispose() {
		fWorkbenchLabels.dispose();
		super.dispose();
	}
}
