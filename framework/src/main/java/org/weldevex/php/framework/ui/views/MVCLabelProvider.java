/*
 * Label provider for the MVC view that gives group and module nodes their own images and names,
 * and appends a shortened folder path to source-module and type labels. Every other element falls
 * back to the inherited script explorer image and text.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerContentProvider;
import org.eclipse.dltk.internal.ui.navigator.ScriptExplorerLabelProvider;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.graphics.Image;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

@SuppressWarnings("restriction")
public class MVCLabelProvider extends ScriptExplorerLabelProvider {
	

	/**
	 * @param preferenceStore
	 * @param cp
	 */
	MVCLabelProvider(IPreferenceStore preferenceStore, ScriptExplorerContentProvider cp) {
		super(cp, preferenceStore);
	}
	
	public Image getImage(Object element) {
		if (element instanceof MvcOutlineGroups) {
			MvcOutlineGroups group = (MvcOutlineGroups) element;
			// Each group kind maps to its own image key; an unmatched group falls through to the
			// module check and then to the inherited image.
			switch (group.getGroup()) {
			case GROUP_MODELS:
				return FrameworkPluginImages
						.get("org.weldevex.php.framework.model_node.gif");  //$NON-NLS-1$
			case GROUP_VIEWS:
				return FrameworkPluginImages
						.get("org.weldevex.php.framework.view_node.gif");	//$NON-NLS-1$
			case GROUP_CONTROLLERS:
				return FrameworkPluginImages
						.get("org.weldevex.php.framework.controller_node.gif");	//$NON-NLS-1$
			case GROUP_MODULES:
				return FrameworkPluginImages
						.get("org.weldevex.php.framework.module_node.gif");  //$NON-NLS-1$
			default:
				break;
			}
		}
		if(element instanceof MVCModuleNode){
			return FrameworkPluginImages.get("org.weldevex.php.framework.module_node.gif");  //$NON-NLS-1$
		}
		return super.getImage(element);
	}
	
	public String getText(Object element) {
		if (element instanceof MvcOutlineGroups) {
			return ((MvcOutlineGroups)element).getGroup().getText();
		}
		
		if (element instanceof ISourceModule) {

			IPath path = ((ISourceModule) element).getParent().getPath();

			String pathStr = path.toOSString();
			// Shows at most the last two folder segments behind an ellipsis. A parent path
			// /proj/application/controllers has three segments, so one is removed and the label
			// becomes name  [.../application/controllers]. toOSString uses the platform separator,
			// and paths of two or fewer segments are shown in full.
			if (path.segmentCount() > 2) {
				path = path.removeFirstSegments(path.segmentCount() - 2);
				pathStr = ".../" + path.toOSString(); //$NON-NLS-1$
			}
			return super.getText(element) + "  [" + pathStr + "]" ; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (element instanceof IType) {
			// Types use the same truncation, applied to the path of their parent element.
			IPath path = ((IType) element).getParent().getPath();
			
			String pathStr = path.toOSString();
			if (path.segmentCount() > 2) {
				path = path.removeFirstSegments(path.segmentCount() - 2);
				pathStr = ".../" + path.toOSString(); //$NON-NLS-1$
			}
			return super.getText(element) + "  [" + pathStr + "]" ; //$NON-NLS-1$ //$NON-NLS-2$
		}
		if(element instanceof MVCModuleNode){
			// Module nodes are labelled with their folder's resource name.
			return ((MVCModuleNode)element).toString();
		}
		return super.getText(element);
	}


}
