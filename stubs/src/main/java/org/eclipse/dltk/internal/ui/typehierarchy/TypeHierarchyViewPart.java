/*
 * Stand-in for DLTK's Type Hierarchy view (org.eclipse.dltk.ui.TypeHierarchy; not served by any registry): the
 * type selected in the workbench with its supertypes, resolved through the model.
 */
package org.eclipse.dltk.internal.ui.typehierarchy;

import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ITypeHierarchy;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ui.DLTKUIPlugin;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

public class TypeHierarchyViewPart extends ViewPart implements ISelectionListener {

	private List fList;

	public void createPartControl(Composite parent) {
		fList = new List(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		getSite().getPage().addPostSelectionListener(this);
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		Object element = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		if (!(element instanceof IType) || fList.isDisposed()) {
			return;
		}
		IType type = (IType) element;
		fList.removeAll();
		fList.add(type.getFullyQualifiedName("\\")); //$NON-NLS-1$
		try {
			// Only the supertypes are listed, flat and indented one level. DLTK's own view shows
			// the hierarchy as a tree that includes subtypes.
			ITypeHierarchy hierarchy = type.newSupertypeHierarchy(null);
			for (IType supertype : hierarchy.getAllSupertypes(type)) {
				fList.add("    " + supertype.getFullyQualifiedName("\\")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (ModelException e) {
			DLTKUIPlugin.log(e);
		}
	}

	public void dispose() {
		getSite().getPage().removePostSelectionListener(this);
		super.dispose();
	}

	public void setFocus() {
		fList.setFocus();
	}
}
