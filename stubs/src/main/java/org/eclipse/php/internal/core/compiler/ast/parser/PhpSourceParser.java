/* Internal to the parsing stand-ins: builds the compiler AST (org.eclipse.dltk.ast) of a PHP source from the served
 * php-frontend parser's tree; statements that did not parse become ASTError nodes. */
package org.eclipse.php.internal.core.compiler.ast.parser;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.references.SimpleReference;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.compiler.ast.nodes.ASTError;
import org.eclipse.php.internal.core.compiler.ast.nodes.PHPCallExpression;
import org.eclipse.php.internal.core.compiler.ast.nodes.Scalar;
import org.sonar.php.tree.impl.PHPTree;
import org.sonar.plugins.php.api.tree.Tree;
import org.sonar.plugins.php.api.tree.Tree.Kind;
import org.sonar.plugins.php.api.tree.declaration.ClassDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.ClassPropertyDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.ConstantDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.FunctionDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.MethodDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.NamespaceNameTree;
import org.sonar.plugins.php.api.tree.declaration.VariableDeclarationTree;
import org.sonar.plugins.php.api.tree.expression.ExpressionTree;
import org.sonar.plugins.php.api.tree.expression.FunctionCallTree;
import org.sonar.plugins.php.api.tree.expression.IdentifierTree;
import org.sonar.plugins.php.api.tree.expression.LiteralTree;
import org.sonar.plugins.php.api.tree.expression.MemberAccessTree;
import org.sonar.plugins.php.api.tree.expression.NewExpressionTree;
import org.sonar.plugins.php.api.tree.lexical.SyntaxToken;
import org.sonar.plugins.php.api.tree.statement.NamespaceStatementTree;
import org.sonar.plugins.php.api.tree.statement.StatementTree;

public final class PhpSourceParser {

	private final PhpParse p;

	private PhpSourceParser(PhpParse p) {
		this.p = p;
	}

	public static ModuleDeclaration parse(String source) {
		PhpParse p = new PhpParse(source);
		ModuleDeclaration module = new ModuleDeclaration(source.length());
		new PhpSourceParser(p).statements(module, p.statements());
		for (int[] error : p.errors) {
			insert(module, new ASTError(error[0], error[1]));
		}
		return module;
	}

	private static void insert(ASTNode parent, ASTNode node) {
		List<ASTNode> children = parent.getChilds();
		int i = 0;
		for (; i < children.size() && children.get(i).sourceStart() < node.sourceStart(); i++) {
			ASTNode child = children.get(i);
			if (child.sourceEnd() >= node.sourceEnd()) {
				insert(child, node);
				return;
			}
		}
		children.add(i, node);
	}

	/** Adds the statements; a namespace without braces takes the statements that follow it. */
	private void statements(ASTNode parent, List<StatementTree> statements) {
		ASTNode target = parent;
		for (StatementTree s : statements) {
			if (s.is(Kind.NAMESPACE_STATEMENT)) {
				NamespaceStatementTree ns = (NamespaceStatementTree) s;
				target = parent;
				if (ns.namespaceName() != null) {
					NamespaceNameTree name = ns.namespaceName();
					// A named namespace becomes a plain TypeDeclaration flagged AccNameSpace,
					// whereas PDT's own parser builds its NamespaceDeclaration node; here an
					// unnamed namespace puts its statements straight into the parent.
					target = new TypeDeclaration(p.start(s), p.end(s), p.text(name), p.start(name), p.end(name),
							PHPFlags.AccNameSpace, new String[0]);
					parent.getChilds().add(target);
				}
				statements(target, ns.statements());
				if (ns.openCurlyBrace() != null) {
					target = parent;
				}
			} else {
				add(target, s);
				target.setEnd(Math.max(target.sourceEnd(), p.end(s)));
			}
		}
	}

	private void add(ASTNode parent, Tree t) {
		List<ASTNode> out = parent.getChilds();
		if (t instanceof SyntaxToken) {
			return;
		}
		// Classes, interfaces, traits and enums become plain TypeDeclaration nodes, and methods
		// and functions plain MethodDeclaration nodes, where PDT builds its own node classes such
		// as ClassDeclaration and PHPMethodDeclaration.
		switch (t.getKind()) {
		case CLASS_DECLARATION:
		case INTERFACE_DECLARATION:
		case TRAIT_DECLARATION:
		case ENUM_DECLARATION:
			out.add(type((ClassDeclarationTree) t));
			return;
		case METHOD_DECLARATION:
			MethodDeclarationTree m = (MethodDeclarationTree) t;
			out.add(function(t, m.name(), PhpParse.modifiers(m.modifiers()), m.body()));
			return;
		case FUNCTION_DECLARATION:
			FunctionDeclarationTree f = (FunctionDeclarationTree) t;
			out.add(function(t, f.name(), 0, f.body()));
			return;
		case CLASS_PROPERTY_DECLARATION:
		case CLASS_CONSTANT_PROPERTY_DECLARATION:
			ClassPropertyDeclarationTree prop = (ClassPropertyDeclarationTree) t;
			int flags = PhpParse.modifiers(prop.modifierTokens())
					| (t.is(Kind.CLASS_CONSTANT_PROPERTY_DECLARATION) ? PHPFlags.AccConstant : 0);
			fields(out, prop.declarations(), flags);
			return;
		case CONSTANT_DECLARATION:
			fields(out, ((ConstantDeclarationTree) t).declarations(), PHPFlags.AccConstant);
			return;
		case FUNCTION_CALL:
			FunctionCallTree call = (FunctionCallTree) t;
			Tree callee = call.callee();
			ASTNode receiver = null;
			Tree name = callee;
			if (callee.is(Kind.OBJECT_MEMBER_ACCESS, Kind.CLASS_MEMBER_ACCESS)) {
				MemberAccessTree access = (MemberAccessTree) callee;
				receiver = name(access.object());
				name = access.member();
			}
			if (name.is(Kind.NAME_IDENTIFIER, Kind.NAMESPACE_NAME)) {
				PHPCallExpression e = new PHPCallExpression(p.start(t), p.end(t), receiver, reference(name));
				if (receiver != null) {
					e.getChilds().add(receiver);
				}
				e.getChilds().add(e.getCallName());
				call.callArguments().forEach(a -> add(e, a.value()));
				out.add(e);
				return;
			}
			break;
		case NEW_EXPRESSION:
			Expression creation = new Expression(p.start(t), p.end(t));
			ExpressionTree created = ((NewExpressionTree) t).expression();
			if (created.is(Kind.FUNCTION_CALL)) {
				creation.getChilds().add(name(((FunctionCallTree) created).callee()));
				((FunctionCallTree) created).callArguments().forEach(a -> add(creation, a.value()));
			} else {
				add(creation, created);
			}
			out.add(creation);
			return;
		case VARIABLE_IDENTIFIER:
		case NAME_IDENTIFIER:
			out.add(reference(t));
			return;
		case NAMESPACE_NAME:
		case EXPANDABLE_STRING_LITERAL:
		case HEREDOC_LITERAL:
			out.add(new Scalar(p.start(t), p.end(t), p.text(t)));
			return;
		default:
			if (t instanceof LiteralTree) {
				out.add(new Scalar(p.start(t), p.end(t), p.text(t)));
				return;
			}
		}
		// Any other expression becomes a plain Expression, and any other statement a plain
		// ASTNode, each holding its children; other trees pass their children to the parent. PDT's
		// compiler AST has a dedicated node class for each construct, such as assignments and
		// operators.
		if (t instanceof ExpressionTree || t instanceof StatementTree) {
			ASTNode n = t instanceof ExpressionTree ? new Expression(p.start(t), p.end(t)) : new ASTNode(p.start(t), p.end(t));
			children(n, t);
			out.add(n);
		} else {
			children(parent, t);
		}
	}

	/** A class or function name as a reference, any other expression as its node. */
	private ASTNode name(Tree t) {
		if (t.is(Kind.NAME_IDENTIFIER, Kind.NAMESPACE_NAME)) {
			return reference(t);
		}
		ASTNode holder = new ASTNode(0, 0);
		add(holder, t);
		return holder.getChilds().get(0);
	}

	private void children(ASTNode parent, Tree t) {
		for (Iterator<Tree> it = ((PHPTree) t).childrenIterator(); it.hasNext();) {
			Tree child = it.next();
			if (child != null) {
				add(parent, child);
			}
		}
	}

	private SimpleReference reference(Tree t) {
		return new SimpleReference(p.start(t), p.end(t), p.text(t));
	}

	private TypeDeclaration type(ClassDeclarationTree c) {
		int flags = c.is(Kind.INTERFACE_DECLARATION) ? PHPFlags.AccInterface
				: c.is(Kind.TRAIT_DECLARATION) ? PHPFlags.AccTrait : 0;
		flags |= (c.isAbstract() ? PHPFlags.AccAbstract : 0) | (c.isFinal() ? PHPFlags.AccFinal : 0);
		String[] supers = Stream.concat(Stream.ofNullable(c.superClass()), c.superInterfaces().stream()).map(p::text)
				.toArray(String[]::new);
		TypeDeclaration type = new TypeDeclaration(p.start(c), p.end(c), c.name().text(), p.start(c.name()), p.end(c.name()),
				flags, supers);
		c.members().forEach(member -> add(type, member));
		return type;
	}

	private MethodDeclaration function(Tree t, IdentifierTree name, int flags, Tree body) {
		MethodDeclaration m = new MethodDeclaration(p.start(t), p.end(t), name.text(), p.start(name), p.end(name), flags);
		if (body.is(Kind.BLOCK)) {
			children(m, body);
		}
		return m;
	}

	private void fields(List<ASTNode> out, List<VariableDeclarationTree> declarations, int flags) {
		for (VariableDeclarationTree v : declarations) {
			IdentifierTree name = v.identifier();
			FieldDeclaration f = new FieldDeclaration(p.start(v), p.end(v), name.text(), p.start(name), p.end(name), flags);
			if (v.initValue() != null) {
				add(f, v.initValue());
			}
			out.add(f);
		}
	}
}
