/*
 * Buildpath container page for version 1 of the framework. The constructor sets the title, an
 * empty description and the wizard image, getSelection always returns the container entry held by
 * ZendFrameworkContainerInitializer, and createControl passes the title text to the superclass
 * builder.
 */
package org.weldevex.php.framework.internal.ui;

import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.swt.widgets.Composite;
import org.weldevex.php.framework.internal.core.AbstractZendBuildpathContainerPage;
import org.weldevex.php.framework.internal.model.ZendFrameworkContainerInitializer;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ZendFrameworkVersion1 extends AbstractZendBuildpathContainerPage {

	public ZendFrameworkVersion1() {
		setTitle("Zend Framework 1"); //$NON-NLS-1$
		setDescription(""); //$NON-NLS-1$
		setImageDescriptor(FrameworkPluginImages.DESC_FRAMEWORK_PROJECT_WIZ);
	}

	@Override
	public IBuildpathEntry getSelection() {
		return ZendFrameworkContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY;
	}

	@Override
	public void createControl(Composite parent) {
		super.doCreateControl(parent, "Zend Framework 1");
	}
	
}
