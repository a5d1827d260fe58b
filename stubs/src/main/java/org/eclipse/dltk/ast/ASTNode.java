/*
 * Stand-in for DLTK's ASTNode (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ast;

public class ASTNode {
}
