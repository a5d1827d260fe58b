/*
 * Keys and default values for the Zend Server settings: the enabled flag, GUI URL, password and
 * port, plus string forms of true and false.
 */
package com.weldevex.php.zendserver.utils;

import com.weldevex.php.zendserver.core.Activator;

public interface IZendServerConstants {
	public static final String ZENDSERVER_ENABLED_KEY = "zendserver_enabled"; //$NON-NLS-1$
	public static final String ZENDSERVER_GUI_URL_KEY = "zendserver_defaulturl"; //$NON-NLS-1$
	public static final String DEFAULT_GUI_URL = "/ZendServer"; //$NON-NLS-1$
	public static final String ZENDSERVER_DEFAULT_GUI_KEY = "zendserver_userdefaulturl"; //$NON-NLS-1$
	public static final String ZENDSERVER_PASSWORD_KEY = "zendserver_password"; //$NON-NLS-1$
	/**
	 * Set by calling the Activator when the interface is first initialized, so it is not a
	 * compile-time constant.
	 */
	public static final String DEFAULT_PORT_NO = Activator.getDefaultPort();
	public static final String ZENDSERVER_PORT_KEY = "zendserver_default_port"; //$NON-NLS-1$
	public static final String ENABLE_FALSE = "false"; //$NON-NLS-1$
	public static final String ENABLE_TRUE = "true"; //$NON-NLS-1$	
}
