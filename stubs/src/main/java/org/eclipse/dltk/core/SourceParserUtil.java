/* Stand-in for DLTK's SourceParserUtil (not served by any registry): the compiler AST of a source module, parsed from its
 * current source by the served php-frontend parser. */
package org.eclipse.dltk.core;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.php.internal.core.compiler.ast.parser.PhpSourceParser;

public class SourceParserUtil {

	public static ModuleDeclaration getModuleDeclaration(ISourceModule module) {
		try {
			return PhpSourceParser.parse(module.getSource());
		} catch (ModelException e) {
			return null;
		}
	}
}
