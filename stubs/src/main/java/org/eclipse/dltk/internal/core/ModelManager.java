/*
 * Stand-in for DLTK's ModelManager (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.core;

public class ModelManager {
}
