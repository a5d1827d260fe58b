/* Stand-in for the PHP tooling's (PDT) PHPModelUtils (not served by any registry): model lookups at an offset. */
package org.eclipse.php.internal.core.typeinference;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.core.compiler.PHPFlags;

public class PHPModelUtils {

	/** The class or interface enclosing the offset (namespaces skipped), or null. */
	public static IType getCurrentType(ISourceModule sourceModule, int offset) {
		try {
			for (IModelElement e = sourceModule.getElementAt(offset); e != null; e = e.getParent()) {
				if (e instanceof IType && !PHPFlags.isNamespace(((IType) e).getFlags())) {
					return (IType) e;
				}
			}
		} catch (ModelException e) {
		}
		return null;
	}
}
