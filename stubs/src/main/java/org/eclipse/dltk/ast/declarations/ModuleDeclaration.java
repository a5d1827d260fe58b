/*
 * Stand-in for DLTK's ModuleDeclaration (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ast.declarations;

public class ModuleDeclaration {
}
