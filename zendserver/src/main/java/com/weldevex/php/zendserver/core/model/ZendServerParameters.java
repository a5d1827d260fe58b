/*
 * Turns a named server settings entry into display lines read from the Server's attributes. The
 * name picks the set: the Zend Server entry lists the GUI URL and port, and the tunnelling entry
 * lists the return host and the auto-connect flag. Any other name gets an empty array.
 */
package com.weldevex.php.zendserver.core.model;

import com.weldevex.php.zendserver.utils.IZendServerConstants;

import java.util.ArrayList;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.php.internal.server.core.Server;

/**
 * 
 * Zend Server preferences parameters 
 *
 */
@SuppressWarnings({"nls", "restriction"})
public class ZendServerParameters implements IAdaptable {

	private Server server;
	// Built on the first getParameters call and kept afterwards, so attribute changes made later
	// do not show.
	private ArrayList<String> params;
	public static String ZEND_SERVER_ENABLED_NAME = Messages.ZendServerParamters_0;
	public static String TUNNELLING_ENABLED_NAME = Messages.ZendServerParamters_1;
	private String name;
	
	public ZendServerParameters(String name, Server server){
		this.server = server;
		this.name = name;
	}

	/**
	 * @return the server
	 */
	public Server getServer() {
		return server;
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * @return the params
	 */
	public String[] getParameters() {
		if (params == null){
			params = new ArrayList<String>();
			// Compares against the static names, so only an entry built with one of them gets any
			// lines.
			if (ZEND_SERVER_ENABLED_NAME.equals(getName())){
				params.add(Messages.ZendServerParamters_2+server.getAttribute(IZendServerConstants.ZENDSERVER_GUI_URL_KEY, IZendServerConstants.DEFAULT_GUI_URL));
				params.add(Messages.ZendServerParamters_3 + server.getAttribute(IZendServerConstants.ZENDSERVER_PORT_KEY, IZendServerConstants.DEFAULT_PORT_NO));
			}
			if(TUNNELLING_ENABLED_NAME.equals(getName())){
				// A missing attribute shows as its label with an empty value.
				params.add(Messages.ZendServerParamters_4 + server.getAttribute("tunnelReturnHost",""));
				params.add(Messages.ZendServerParamters_6 + server.getAttribute("autoConnectTunnel",""));
			}
		}
		// Each call returns a fresh array, so callers cannot change the cached list.
		String[] parameters = new String[params.size()];
		return params.toArray(parameters);
	}

	@Override
	public Object getAdapter(Class adapter) {
		return null;
	}
}
