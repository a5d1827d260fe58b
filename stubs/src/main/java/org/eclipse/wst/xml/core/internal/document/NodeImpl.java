/*
 * Stand-in for WST's DOM NodeImpl (not served by any registry): the XML editor's nodes that a selection may
 * hold; no XML editor is here, so nothing creates one.
 */
package org.eclipse.wst.xml.core.internal.document;

public abstract class NodeImpl {
}
