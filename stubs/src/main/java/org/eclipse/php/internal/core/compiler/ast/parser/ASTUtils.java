/*
 * Stand-in for the PHP tooling's (PDT) ASTUtils (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.compiler.ast.parser;

public class ASTUtils {
}
