/*
 * Project-relative folder and configuration file paths for the framework 2 layout, rooted at the
 * module folder.
 */
package org.weldevex.php.framework.internal.ui;

public interface Framework2Constants {

    public static final String MODULE_PATH = "module";

    public static final String APPLICATION_CONFIG = "config/application.config.php"; //$NON-NLS-1$

    public static final String VIEWS_PATH = "module/Application/view/application/index";
}
