/* Stand-in for PDT's ASTUtils (not served by any registry): finding nodes in the compiler AST,
 * stripping quotes. */
package org.eclipse.php.internal.core.compiler.ast.parser;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;

public class ASTUtils {

	/** The deepest node whose range holds [start, end] (ends inclusive; the earlier of two touching nodes wins). */
	public static ASTNode findMinimalNode(ModuleDeclaration unit, int start, int end) {
		ASTNode node = unit;
		for (ASTNode next = unit; next != null;) {
			node = next;
			next = null;
			for (ASTNode child : node.getChilds()) {
				if (child.sourceStart() <= start && end <= child.sourceEnd()) {
					next = child;
					break;
				}
			}
		}
		return node;
	}

	/** The name without one pair of enclosing single or double quotes. */
	public static String stripQuotes(String name) {
		int last = name.length() - 1;
		if (last > 0 && (name.charAt(0) == '\'' || name.charAt(0) == '"') && name.charAt(last) == name.charAt(0)) {
			return name.substring(1, last);
		}
		return name;
	}
}
