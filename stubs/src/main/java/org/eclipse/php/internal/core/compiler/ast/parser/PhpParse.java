/* Internal to the parsing stand-ins: runs the served php-frontend parser on a PHP source and maps its tokens back to
 * source offsets. Code being typed is recovered: the brackets open at a syntax error are closed there, else the broken
 * statement is blanked and listed in errors. */
package org.eclipse.php.internal.core.compiler.ast.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.php.core.compiler.PHPFlags;
import org.sonar.php.parser.PHPParserBuilder;
import org.sonar.php.tree.impl.PHPTree;
import org.sonar.plugins.php.api.tree.CompilationUnitTree;
import org.sonar.plugins.php.api.tree.Tree;
import org.sonar.plugins.php.api.tree.lexical.SyntaxToken;
import org.sonar.plugins.php.api.tree.statement.StatementTree;

import com.sonar.sslr.api.RecognitionException;
import com.sonar.sslr.api.typed.ActionParser;

public final class PhpParse {

	private static final ActionParser<Tree> PARSER = PHPParserBuilder.createParser();
	private static final Pattern AT = Pattern.compile("line (\\d+) column (\\d+)");

	public final String source;
	public final CompilationUnitTree tree;
	/** Source ranges {start, end} that did not parse and were blanked. */
	public final List<int[]> errors = new ArrayList<int[]>();
	/** Closers inserted into the parsed text: {offset in that text, length}, in text order. */
	private final List<int[]> inserts = new ArrayList<int[]>();
	private final int[] lines;

	public PhpParse(String source) {
		this.source = source;
		String text = source;
		String undo = null;
		int[] pending = null;
		Tree parsed = null;
		for (int i = 0; parsed == null; i++) {
			try {
				synchronized (PARSER) {
					parsed = PARSER.parse(text);
				}
			} catch (RecognitionException e) {
				if (i > 30) {
					throw e;
				}
				int pos = position(text, e);
				if (pending != null && pos <= pending[0] + pending[1]) {
					inserts.remove(pending);
					shift(pending[0] + 1, -pending[1]);
					text = blank(undo, pending[0]);
					pending = null;
					if (text.equals(undo)) {
						throw e;
					}
					continue;
				}
				StringBuilder open = new StringBuilder();
				scan(text, pos, open);
				String close = closers(text, pos, open);
				shift(pos, close.length());
				pending = new int[] { pos, close.length() };
				inserts.add(pending);
				inserts.sort((a, b) -> a[0] - b[0]);
				undo = text;
				text = text.substring(0, pos) + close + text.substring(pos);
			}
		}
		tree = (CompilationUnitTree) parsed;
		lines = lineStarts(text);
	}

	/** The top-level statements; none for a file without PHP code (e.g. empty or plain HTML). */
	public List<StatementTree> statements() {
		return tree.script() == null ? new ArrayList<StatementTree>() : tree.script().statements();
	}

	public int start(Tree t) {
		SyntaxToken token = ((PHPTree) t).getFirstToken();
		return map(lines[token.line() - 1] + token.column());
	}

	public int end(Tree t) {
		SyntaxToken token = ((PHPTree) t).getLastToken();
		return map(lines[token.endLine() - 1] + token.endColumn());
	}

	public String text(Tree t) {
		return source.substring(start(t), end(t));
	}

	private void shift(int from, int by) {
		for (int[] in : inserts) {
			if (in[0] >= from) {
				in[0] += by;
			}
		}
	}

	private int map(int offset) {
		int delta = 0;
		for (int[] in : inserts) {
			if (offset < in[0]) {
				break;
			}
			if (offset < in[0] + in[1]) {
				return in[0] - delta;
			}
			delta += in[1];
		}
		return offset - delta;
	}

	private String blank(String text, int pos) {
		int start = scan(text, pos, new StringBuilder());
		int end = pos;
		if (text.substring(start, end).trim().isEmpty()) {
			start = pos;
			while (end < text.length() && (end == pos || text.charAt(end) != '\n')) {
				end++;
			}
		}
		while (start < end && Character.isWhitespace(text.charAt(start))) {
			start++;
		}
		while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		if (start == end) {
			return text;
		}
		errors.add(new int[] { map(start), map(end) });
		StringBuilder sb = new StringBuilder(text);
		for (int i = start; i < end; i++) {
			if (sb.charAt(i) != '\n' && sb.charAt(i) != '\r') {
				sb.setCharAt(i, ' ');
			}
		}
		return sb.toString();
	}

	private static int position(String text, RecognitionException e) {
		Matcher m = AT.matcher(String.valueOf(e.getMessage()));
		if (!m.find()) {
			throw e;
		}
		int[] starts = lineStarts(text);
		return Math.min(text.length(), starts[Integer.parseInt(m.group(1)) - 1] + Integer.parseInt(m.group(2)) - 1);
	}

	private static int[] lineStarts(String s) {
		List<Integer> starts = new ArrayList<Integer>();
		starts.add(0);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n' || c == '\r' && (i + 1 == s.length() || s.charAt(i + 1) != '\n')) {
				starts.add(i + 1);
			}
		}
		return starts.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * Closes the open brackets (innermost first; braces only at the end of the text), ending each statement left open.
	 */
	private static String closers(String text, int pos, StringBuilder open) {
		String before = text.substring(0, pos).trim();
		StringBuilder sb = new StringBuilder();
		for (int i = open.length() - 1; i >= 0; i--) {
			char c = open.charAt(i);
			if (c != '{') {
				sb.append(c == '(' ? ')' : ']');
			} else if (pos < text.length()) {
				break;
			} else {
				boolean statementOpen = sb.length() > 0 ? sb.charAt(sb.length() - 1) != '}'
						: !before.isEmpty() && ";{}".indexOf(before.charAt(before.length() - 1)) < 0;
				if (statementOpen) {
					sb.append(';');
				}
				sb.append('}');
			}
		}
		return sb.length() > 0 && sb.charAt(sb.length() - 1) == '}' ? sb.toString() : sb.append(';').toString();
	}

	/**
	 * Scans the PHP code of s before pos, skipping strings, comments and inline HTML: fills open with the brackets still
	 * open there (innermost last) and returns the offset after the last statement boundary (; { } or a PHP tag).
	 */
	private static int scan(String s, int pos, StringBuilder open) {
		int boundary = 0;
		boolean php = false;
		for (int i = 0; i < pos; i++) {
			char c = s.charAt(i);
			if (!php) {
				if (s.startsWith("<?", i)) {
					php = true;
					i += s.startsWith("<?php", i) ? 4 : s.startsWith("<?=", i) ? 2 : 1;
					boundary = i + 1;
				}
			} else if (s.startsWith("?>", i)) {
				php = false;
				boundary = ++i + 1;
			} else if (c == '\'' || c == '"' || c == '`') {
				for (i++; i < pos && s.charAt(i) != c; i++) {
					if (s.charAt(i) == '\\') {
						i++;
					}
				}
			} else if (c == '#' || s.startsWith("//", i)) {
				while (i < pos && s.charAt(i) != '\n') {
					i++;
				}
			} else if (s.startsWith("/*", i)) {
				int end = s.indexOf("*/", i + 2);
				i = end < 0 ? pos : end + 1;
			} else if (c == '(' || c == '[' || c == '{') {
				open.append(c);
				boundary = c == '{' ? i + 1 : boundary;
			} else if (c == ')' || c == ']' || c == '}') {
				open.setLength(Math.max(0, open.length() - 1));
				boundary = c == '}' ? i + 1 : boundary;
			} else if (c == ';') {
				boundary = i + 1;
			}
		}
		return boundary;
	}

	/** The PHPFlags bits of a member's modifiers; public when no visibility is written. */
	public static int modifiers(List<SyntaxToken> tokens) {
		int flags = 0;
		for (SyntaxToken token : tokens) {
			switch (token.text().toLowerCase()) {
			case "public":
			case "var":
				flags |= PHPFlags.AccPublic;
				break;
			case "private":
				flags |= PHPFlags.AccPrivate;
				break;
			case "protected":
				flags |= PHPFlags.AccProtected;
				break;
			case "static":
				flags |= PHPFlags.AccStatic;
				break;
			case "abstract":
				flags |= PHPFlags.AccAbstract;
				break;
			case "final":
				flags |= PHPFlags.AccFinal;
				break;
			}
		}
		if ((flags & (PHPFlags.AccPrivate | PHPFlags.AccProtected)) == 0) {
			flags |= PHPFlags.AccPublic;
		}
		return flags;
	}
}
