/*
 * Stand-in for the PHP tooling's (PDT) ClassMethodsStrategy (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.codeassist.strategies;

public class ClassMethodsStrategy {
}
