/*
 * Stand-in for the PHP tooling's (PDT) ClassVariableDeclarationGoal (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.typeinference.goals;

public class ClassVariableDeclarationGoal {
}
