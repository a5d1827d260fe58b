/*
 * Stand-in for the PHP tooling's (PDT) AbstractPHPGoalEvaluator (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.typeinference.evaluators;

public class AbstractPHPGoalEvaluator {
}
