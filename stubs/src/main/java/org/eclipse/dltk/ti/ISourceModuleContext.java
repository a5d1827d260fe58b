/* Stand-in for DLTK's ISourceModuleContext (not served by any registry): a goal context bound to a source module. */
package org.eclipse.dltk.ti;

import org.eclipse.dltk.core.ISourceModule;

public interface ISourceModuleContext extends IContext {
	ISourceModule getSourceModule();
}
