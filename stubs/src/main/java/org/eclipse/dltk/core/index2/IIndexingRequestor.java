/* Stand-in for DLTK's IIndexingRequestor (not served by any registry): only DeclarationInfo, which the model hands to the
   PHP indexing visitors for each type it builds. */
package org.eclipse.dltk.core.index2;

public interface IIndexingRequestor {
	class DeclarationInfo {
		public int elementType;
		public int flags;
		public String elementName;

		public DeclarationInfo(int elementType, int flags, String elementName) {
			this.elementType = elementType;
			this.flags = flags;
			this.elementName = elementName;
		}
	}
}
