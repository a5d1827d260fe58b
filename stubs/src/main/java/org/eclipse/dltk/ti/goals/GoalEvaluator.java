/*
 * Stand-in for DLTK's GoalEvaluator (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ti.goals;

public class GoalEvaluator {
}
