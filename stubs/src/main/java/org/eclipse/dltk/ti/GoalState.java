/* Stand-in for DLTK's GoalState (not served by any registry): how a subgoal ended. */
package org.eclipse.dltk.ti;

public enum GoalState {
	DONE, RECURSIVE
}
