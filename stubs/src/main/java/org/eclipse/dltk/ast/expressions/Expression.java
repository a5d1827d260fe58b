/*
 * Stand-in for DLTK's Expression (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ast.expressions;

public class Expression {
}
