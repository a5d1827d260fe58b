/*
 * Stand-in for WST's NodeImpl (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

public class NodeImpl {
}
