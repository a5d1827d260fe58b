/*
 * Stand-in for DLTK's EnvironmentManager (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.core.environment;

public class EnvironmentManager {
}
