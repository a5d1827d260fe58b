/* Stand-in for DLTK's CompletionRequestor (not served by any registry): the requestor a completion run hands to the contexts. */
package org.eclipse.dltk.core;

public abstract class CompletionRequestor {
}
