/*
 * Buildpath container page for version 2 of the framework. The constructor sets the title, an
 * empty description and the wizard image, getSelection always returns the entry held by
 * ZendFramework2ContainerInitializer, and createControl passes the title text to the superclass
 * builder.
 */
package org.weldevex.php.framework.internal.ui;

import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.swt.widgets.Composite;
import org.weldevex.php.framework.internal.core.AbstractZendBuildpathContainerPage;
import org.weldevex.php.framework.internal.model.ZendFramework2ContainerInitializer;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ZendFrameworkVersion2 extends AbstractZendBuildpathContainerPage {

	public ZendFrameworkVersion2() {
		setTitle("Zend Framework 2"); //$NON-NLS-1$
		setDescription(""); //$NON-NLS-1$
		setImageDescriptor(FrameworkPluginImages.DESC_FRAMEWORK_PROJECT_WIZ);
	}

	@Override
	public IBuildpathEntry getSelection() {
		return ZendFramework2ContainerInitializer.ZENDFRAMEWORK_CONTAINER_ENTRY;
	}


    @Override
    public void createControl(Composite parent) {
	super.doCreateControl(parent, "Zend Framework 2");
    }
	
}
