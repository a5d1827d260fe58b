/* Stand-in for DLTK's IIndexingRequestor (not served by any registry): only DeclarationInfo, which the model hands to the
   PHP indexing visitors for each type it builds. */
package org.eclipse.dltk.core.index2;

public interface IIndexingRequestor {
	class DeclarationInfo {
		public int elementType;
		public int flags;

		public DeclarationInfo(int elementType, int flags) {
			this.elementType = elementType;
			this.flags = flags;
		}
	}
}
