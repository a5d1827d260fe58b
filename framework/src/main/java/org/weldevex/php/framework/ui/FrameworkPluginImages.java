package org.weldevex.php.framework.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.swt.graphics.Image;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * The plug-in's images: descriptors of the wizard banners and the search icon, and the shared
 * object icons kept in the plug-in's image registry under NAME_PREFIX + file name.
 */
public class FrameworkPluginImages {

	private static final String NAME_PREFIX = "org.weldevex.php.framework."; //$NON-NLS-1$

	public static final ImageDescriptor DESC_FRAMEWORK_PROJECT_WIZ = create("icons/wizban/newzfprj_wiz.png"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_CONTROLLER_WIZ = create("icons/wizban/newcontroller_wiz.png"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_MODEL_WIZ = create("icons/wizban/newmodel_wiz.png"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_VIEW_WIZ = create("icons/wizban/newview_wiz.png"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_FRAMEWORK_SEARCH = create("icons/obj16/search.gif"); //$NON-NLS-1$

	/**
	 * For example "org.weldevex.php.framework.model_node.gif" gives the image of
	 * icons/obj16/model_node.gif, created once and disposed with the plug-in.
	 */
	public static Image get(String key) {
		ImageRegistry registry = ZendFrameworkPlugin.getDefault().getImageRegistry();
		if (registry.getDescriptor(key) == null) {
			registry.put(key, create("icons/obj16/" + key.substring(NAME_PREFIX.length()))); //$NON-NLS-1$
		}
		return registry.get(key);
	}

	private static ImageDescriptor create(String path) {
		return ResourceLocator.imageDescriptorFromBundle(FrameworkPluginImages.class, path)
				.orElse(ImageDescriptor.getMissingImageDescriptor());
	}
}
