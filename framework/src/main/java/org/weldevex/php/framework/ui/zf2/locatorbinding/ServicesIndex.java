/*
 * Supplies the known service names and their PHP class names for service-locator lookups in a ZF2
 * project. Names declared under the service_manager section of the current module's configuration
 * are gathered through ZF2ServiceManager. A fixed table of the framework's built-in services is
 * then laid over them. Callers use getServices, and the two helpers only feed it.
 */
package org.weldevex.php.framework.ui.zf2.locatorbinding;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.core.ISourceModule;
import org.weldevex.php.framework.ui.zf2.ZF2ServiceManager;

public class ServicesIndex {

	/**
	 * Builds a fresh map on each call with no caching, so every call parses the module
	 * configuration again. The order of the two putAll calls settles conflicts: the built-in table
	 * goes in last and replaces a project entry of the same name. For example, a module that
	 * declares router as its own class still gets TreeRouteStack here.
	 */
	public static Map<String, String> getServices(ISourceModule sourceModule) {
		Map<String, String> result = new HashMap<String, String>();

		result.putAll(findServices(sourceModule));
		
		result.putAll(getPredefinedServices());
		
		return result;
	}

	/**
	 * Keys are lower-case with no separators. Several keys name the same class: a short name plus
	 * flattened class or interface names. For example, exceptionstrategy,
	 * zendmvcviewexceptionstrategy and zendmvcviewhttpexceptionstrategy all give
	 * ExceptionStrategy. Each doubled backslash in the Java literals is one backslash in the
	 * value, so values read as PHP namespaced names. A new map is built on every call, so a caller
	 * may change it freely.
	 */
	private static Map<? extends String, ? extends String> getPredefinedServices() {
		Map<String, String> defaultServices = new HashMap<String, String>();
		// 404strategy and routenotfoundstrategy resolve to the same not-found strategy class.
		defaultServices.put("404strategy", "Zend\\Mvc\\View\\Http\\RouteNotFoundStrategy");
		defaultServices.put("application", "Zend\\Mvc\\Application");
		defaultServices.put("applicationconfig", "");
		defaultServices.put("config", "");
		defaultServices.put("configuration", "");
		// Both console entries map to stdClass, PHP's generic object class.
		defaultServices.put("console", "stdClass");
		defaultServices.put("consoleadapter", "stdClass");
		defaultServices.put("consolerouter", "Zend\\Mvc\\Router\\Http\\TreeRouteStack");
		defaultServices.put("controllerloader", "Zend\\Mvc\\Controller\\ControllerManager");
		defaultServices.put("controllerpluginmanager", "Zend\\Mvc\\Controller\\PluginManager");
		defaultServices.put("defaultrenderingstrategy", "Zend\\Mvc\\View\\Http\\DefaultRenderingStrategy");
		defaultServices.put("dependencyinjector", "Zend\\Di\\Di");
		defaultServices.put("di", "Zend\\Di\\Di");
		defaultServices.put("dispatchlistener", "Zend\\Mvc\\DispatchListener");
		defaultServices.put("eventmanager", "Zend\\EventManager\\EventManager");
		defaultServices.put("exceptionstrategy", "Zend\\Mvc\\View\\Http\\ExceptionStrategy");
		defaultServices.put("httprouter", "Zend\\Mvc\\Router\\Http\\TreeRouteStack");
		defaultServices.put("modulemanager", "Zend\\ModuleManager\\ModuleManager");
		defaultServices.put("request", "Zend\\Http\\PhpEnvironment\\Request");
		defaultServices.put("response", "Zend\\Http\\PhpEnvironment\\Response");
		defaultServices.put("routelistener", "Zend\\Mvc\\RouteListener");
		defaultServices.put("routenotfoundstrategy", "Zend\\Mvc\\View\\Http\\RouteNotFoundStrategy");
		defaultServices.put("router", "Zend\\Mvc\\Router\\Http\\TreeRouteStack");
		defaultServices.put("servicelistener", "Zend\\ModuleManager\\Listener\\ServiceListener");
		defaultServices.put("servicemanager", "Zend\\ServiceManager\\ServiceManager");
		defaultServices.put("sharedeventmanager", "Zend\\EventManager\\SharedEventManager");
		defaultServices.put("translator", "Zend\\I18n\\Translator\\Translator");
		defaultServices.put("view", "Zend\\View\\View");
		defaultServices.put("viewfeedrenderer", "Zend\\View\\Renderer\\FeedRenderer");
		defaultServices.put("viewfeedstrategy", "Zend\\View\\Strategy\\FeedStrategy");
		defaultServices.put("viewhelpermanager", "Zend\\View\\HelperPluginManager");
		defaultServices.put("viewjsonrenderer", "Zend\\View\\Renderer\\JsonRenderer");
		defaultServices.put("viewjsonstrategy", "Zend\\View\\Strategy\\JsonStrategy");
		defaultServices.put("viewmanager", "Zend\\Mvc\\View\\Http\\ViewManager");
		defaultServices.put("viewphprendererstrategy", "Zend\\View\\Strategy\\PhpRendererStrategy");
		defaultServices.put("viewrenderer", "Zend\\View\\Renderer\\PhpRenderer");
		defaultServices.put("viewresolver", "Zend\\View\\Resolver\\AggregateResolver");
		defaultServices.put("viewtemplatemapresolver", "Zend\\View\\Resolver\\TemplateMapResolver");
		defaultServices.put("viewtemplatepathstack", "Zend\\View\\Resolver\\TemplatePathStack");
		defaultServices.put("zenddilocatorinterface", "Zend\\Di\\Di");
		defaultServices.put("zendeventmanagereventmanagerinterface", "Zend\\EventManager\\EventManager");
		defaultServices.put("zendmodulemanagermodulemanager", "Zend\\ModuleManager\\ModuleManager");
		defaultServices.put("zendmvccontrollerpluginmanager", "Zend\\Mvc\\Controller\\PluginManager");
		defaultServices.put("zendmvcviewdefaultrenderingstrategy", "Zend\\Mvc\\View\\Http\\DefaultRenderingStrategy");
		defaultServices.put("zendmvcviewexceptionstrategy", "Zend\\Mvc\\View\\Http\\ExceptionStrategy");
		defaultServices.put("zendmvcviewhttpdefaultrenderingstrategy", "Zend\\Mvc\\View\\Http\\DefaultRenderingStrategy");
		defaultServices.put("zendmvcviewhttpexceptionstrategy", "Zend\\Mvc\\View\\Http\\ExceptionStrategy");
		defaultServices.put("zendmvcviewhttproutenotfoundstrategy", "Zend\\Mvc\\View\\Http\\RouteNotFoundStrategy");
		defaultServices.put("zendmvcviewroutenotfoundstrategy", "Zend\\Mvc\\View\\Http\\RouteNotFoundStrategy");
		defaultServices.put("zendservicemanagerservicelocatorinterface", "Zend\\ServiceManager\\ServiceManager");
		defaultServices.put("zendservicemanagerservicemanager", "Zend\\ServiceManager\\ServiceManager");
		defaultServices.put("zendviewrendererphprenderer", "Zend\\View\\Renderer\\PhpRenderer");
		defaultServices.put("zendviewrendererrendererinterface", "Zend\\View\\Renderer\\PhpRenderer");
		defaultServices.put("zendviewresolveraggregateresolver", "Zend\\View\\Resolver\\AggregateResolver");
		defaultServices.put("zendviewresolverresolverinterface", "Zend\\View\\Resolver\\AggregateResolver");
		defaultServices.put("zendviewresolvertemplatemapresolver", "Zend\\View\\Resolver\\TemplateMapResolver");
		defaultServices.put("zendviewresolvertemplatepathstack", "Zend\\View\\Resolver\\TemplatePathStack");
		defaultServices.put("zendviewstrategyphprendererstrategy", "Zend\\View\\Strategy\\PhpRendererStrategy");
		defaultServices.put("zendviewview", "Zend\\View\\View");		
		
		return defaultServices;
	}

	/**
	 * Looks up the paths service_manager/invokables and service_manager/factories. The result is
	 * empty when the module config is absent, unreadable or has neither branch.
	 */
	public static Map<String, String> findServices(ISourceModule sourceModule) {
		return ZF2ServiceManager.findServiceManagerInvokables("service_manager",sourceModule);
	}

}
