/* Stand-in for PDT's ASTParser (not served by any registry): parses PHP source into the DOM tree with
 * the served php-frontend parser (see DomConverter); statements that do not parse become ASTError nodes. */
package org.eclipse.php.internal.core.ast.nodes;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import org.eclipse.php.internal.core.compiler.ast.parser.PhpParse;

public class ASTParser {

	/** Reads the source to its end, closes the reader and returns the tree. */
	public static Program parse(Reader reader) throws IOException {
		StringWriter source = new StringWriter();
		try (Reader in = reader) {
			in.transferTo(source);
		}
		return new DomConverter(new PhpParse(source.toString())).program();
	}
}
