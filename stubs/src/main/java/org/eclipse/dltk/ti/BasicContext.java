/* Stand-in for DLTK's BasicContext (not served by any registry): the context of a source module. */
package org.eclipse.dltk.ti;

import org.eclipse.dltk.core.ISourceModule;

public class BasicContext implements ISourceModuleContext {
	private final ISourceModule sourceModule;

	public BasicContext(ISourceModule sourceModule) {
		this.sourceModule = sourceModule;
	}

	public ISourceModule getSourceModule() {
		return sourceModule;
	}
}
