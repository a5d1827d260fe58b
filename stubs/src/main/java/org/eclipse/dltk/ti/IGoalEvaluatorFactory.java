/*
 * Stand-in for DLTK's IGoalEvaluatorFactory (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.dltk.ti;

public interface IGoalEvaluatorFactory {
}
