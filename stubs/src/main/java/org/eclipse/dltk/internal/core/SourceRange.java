/*
 * Stand-in for DLTK's SourceRange (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.internal.core;

public class SourceRange {
}
