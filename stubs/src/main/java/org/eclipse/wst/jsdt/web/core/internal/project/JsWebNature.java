/*
 * Stand-in for JSDT's JsWebNature (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.wst.jsdt.web.core.internal.project;

public class JsWebNature {
}
