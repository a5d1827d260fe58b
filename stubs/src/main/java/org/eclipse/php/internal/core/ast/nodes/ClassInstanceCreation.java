/* Stand-in for PDT's DOM node ClassInstanceCreation (not served by any registry): new A(...). */
package org.eclipse.php.internal.core.ast.nodes;

import java.util.List;

public class ClassInstanceCreation extends VariableBase {
	ClassName className;
	List<Expression> parameters;

	public ClassName getClassName() {
		return className;
	}

	public List<Expression> ctorParams() {
		return parameters;
	}
}
