/* Internal to the parsing stand-ins: converts the served php-frontend parser's tree into the DOM nodes of this
 * package. Kinds without accessors get their class with their parts as children; kinds without a class become plain nodes. */
package org.eclipse.php.internal.core.ast.nodes;

import static org.sonar.plugins.php.api.tree.Tree.Kind.*;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.php.internal.core.compiler.ast.parser.PhpParse;
import org.sonar.php.tree.impl.PHPTree;
import org.sonar.plugins.php.api.tree.Tree;
import org.sonar.plugins.php.api.tree.Tree.Kind;
import org.sonar.plugins.php.api.tree.declaration.ClassDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.ClassPropertyDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.FunctionDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.MethodDeclarationTree;
import org.sonar.plugins.php.api.tree.declaration.ParameterListTree;
import org.sonar.plugins.php.api.tree.declaration.VariableDeclarationTree;
import org.sonar.plugins.php.api.tree.expression.ArrayPairTree;
import org.sonar.plugins.php.api.tree.expression.AssignmentExpressionTree;
import org.sonar.plugins.php.api.tree.expression.BinaryExpressionTree;
import org.sonar.plugins.php.api.tree.expression.ExpandableStringLiteralTree;
import org.sonar.plugins.php.api.tree.expression.ExpressionTree;
import org.sonar.plugins.php.api.tree.expression.FunctionCallTree;
import org.sonar.plugins.php.api.tree.expression.HeredocStringLiteralTree;
import org.sonar.plugins.php.api.tree.expression.IdentifierTree;
import org.sonar.plugins.php.api.tree.expression.LiteralTree;
import org.sonar.plugins.php.api.tree.expression.MemberAccessTree;
import org.sonar.plugins.php.api.tree.expression.NewExpressionTree;
import org.sonar.plugins.php.api.tree.lexical.SyntaxToken;
import org.sonar.plugins.php.api.tree.statement.NamespaceStatementTree;
import org.sonar.plugins.php.api.tree.statement.ReturnStatementTree;
import org.sonar.plugins.php.api.tree.statement.StatementTree;
import org.sonar.plugins.php.api.tree.statement.UseClauseTree;
import org.sonar.plugins.php.api.tree.statement.UseStatementTree;

final class DomConverter {

	private static final Map<Kind, Supplier<ASTNode>> PLAIN = new EnumMap<Kind, Supplier<ASTNode>>(Kind.class);

	static {
		plain(Block::new, BLOCK);
		plain(ArrayCreation::new, ARRAY_INITIALIZER_FUNCTION, ARRAY_INITIALIZER_BRACKET);
		plain(IfStatement::new, IF_STATEMENT, ALTERNATIVE_IF_STATEMENT, ELSEIF_CLAUSE, ALTERNATIVE_ELSEIF_CLAUSE);
		plain(WhileStatement::new, WHILE_STATEMENT, ALTERNATIVE_WHILE_STATEMENT);
		plain(DoStatement::new, DO_WHILE_STATEMENT);
		plain(ForStatement::new, FOR_STATEMENT, ALTERNATIVE_FOR_STATEMENT);
		plain(ForEachStatement::new, FOREACH_STATEMENT, ALTERNATIVE_FOREACH_STATEMENT);
		plain(SwitchStatement::new, SWITCH_STATEMENT, ALTERNATIVE_SWITCH_STATEMENT);
		plain(SwitchCase::new, CASE_CLAUSE, DEFAULT_CLAUSE);
		plain(BreakStatement::new, BREAK_STATEMENT);
		plain(ContinueStatement::new, CONTINUE_STATEMENT);
		plain(TryStatement::new, TRY_STATEMENT);
		plain(CatchClause::new, CATCH_BLOCK);
		plain(ThrowStatement::new, THROW_STATEMENT);
		plain(GlobalStatement::new, GLOBAL_STATEMENT);
		plain(StaticStatement::new, STATIC_STATEMENT);
		plain(DeclareStatement::new, DECLARE_STATEMENT, ALTERNATIVE_DECLARE_STATEMENT);
		plain(EmptyStatement::new, EMPTY_STATEMENT);
		plain(GotoLabel::new, LABEL);
		plain(GotoStatement::new, GOTO_STATEMENT);
		plain(InLineHtml::new, INLINE_HTML);
		plain(EchoStatement::new, ECHO_TAG_STATEMENT);
		plain(TraitUseStatement::new, USE_TRAIT_DECLARATION);
		plain(TraitAliasStatement::new, TRAIT_ALIAS);
		plain(TraitPrecedenceStatement::new, TRAIT_PRECEDENCE);
		plain(ConstantDeclaration::new, CONSTANT_DECLARATION, CLASS_CONSTANT_PROPERTY_DECLARATION);
		plain(FormalParameter::new, PARAMETER);
		plain(InstanceOfExpression::new, INSTANCE_OF);
		plain(PostfixExpression::new, POSTFIX_INCREMENT, POSTFIX_DECREMENT);
		plain(PrefixExpression::new, PREFIX_INCREMENT, PREFIX_DECREMENT);
		plain(UnaryOperation::new, UNARY_PLUS, UNARY_MINUS, BITWISE_COMPLEMENT, LOGICAL_COMPLEMENT);
		plain(IgnoreError::new, ERROR_CONTROL);
		plain(CastExpression::new, CAST_EXPRESSION, PREFIXED_CAST_EXPRESSION);
		plain(BackTickExpression::new, EXECUTION_OPERATOR);
		plain(LambdaFunctionDeclaration::new, FUNCTION_EXPRESSION, ARROW_FUNCTION_EXPRESSION);
		plain(ListVariable::new, LIST_EXPRESSION, ARRAY_ASSIGNMENT_PATTERN);
		plain(Reference::new, REFERENCE_VARIABLE);
		plain(ExpressionStatement::new, EXPRESSION_STATEMENT);
		plain(ArrayAccess::new, ARRAY_ACCESS);
		plain(ConditionalExpression::new, CONDITIONAL_EXPRESSION);
		plain(ParenthesisExpression::new, PARENTHESISED_EXPRESSION);
		plain(ReflectionVariable::new, VARIABLE_VARIABLE, COMPUTED_VARIABLE_NAME, COMPOUND_VARIABLE_NAME);
	}

	private final PhpParse p;

	DomConverter(PhpParse p) {
		this.p = p;
	}

	private static void plain(Supplier<ASTNode> type, Kind... kinds) {
		for (Kind kind : kinds) {
			PLAIN.put(kind, type);
		}
	}

	/** The program; a namespace without braces takes the statements that follow it. */
	Program program() {
		Program program = at(new Program(), 0, p.source.length());
		NamespaceDeclaration namespace = null;
		for (StatementTree s : p.statements()) {
			ASTNode node = node(s);
			if (namespace != null && !(node instanceof NamespaceDeclaration)) {
				add(namespace.body, node);
				namespace.end = namespace.body.end = node.end;
			} else {
				add(program, node);
				namespace = node instanceof NamespaceDeclaration && !((NamespaceDeclaration) node).bracketed
						? (NamespaceDeclaration) node : null;
			}
		}
		for (int[] range : p.errors) {
			insert(program, at(new ASTError(), range[0], range[1]));
		}
		return program;
	}

	/** Puts the error into the innermost block or program holding it. */
	private static void insert(ASTNode program, ASTError error) {
		ASTNode target = program;
		for (ASTNode n = program; n != null;) {
			target = n instanceof Block || n instanceof Program ? n : target;
			ASTNode next = null;
			for (ASTNode child : n.children) {
				next = child.start <= error.start && error.end <= child.end ? child : next;
			}
			n = next;
		}
		int i = 0;
		while (i < target.children.size() && target.children.get(i).start < error.start) {
			i++;
		}
		target.children.add(i, error);
	}

	private static void add(ASTNode parent, Object child) {
		if (child instanceof List) {
			((List<?>) child).forEach(c -> add(parent, c));
		} else if (child != null) {
			parent.children.add((ASTNode) child);
		}
	}

	private static <T extends ASTNode> T at(T node, int start, int end, Object... children) {
		node.start = start;
		node.end = end;
		for (Object child : children) {
			add(node, child);
		}
		return node;
	}

	private <T extends ASTNode> T at(T node, Tree t, Object... children) {
		return at(node, p.start(t), p.end(t), children);
	}

	/** The nodes of the trees; trees without a node of their own give their parts' nodes. */
	private List<ASTNode> all(List<? extends Tree> trees) {
		List<ASTNode> nodes = new ArrayList<ASTNode>();
		for (Tree t : trees) {
			if (t != null && !(t instanceof SyntaxToken)) {
				ASTNode node = node(t);
				if (node != null) {
					nodes.add(node);
				} else {
					nodes.addAll(kids(t));
				}
			}
		}
		return nodes;
	}

	private List<ASTNode> kids(Tree t) {
		List<Tree> trees = new ArrayList<Tree>();
		for (Iterator<Tree> it = ((PHPTree) t).childrenIterator(); it.hasNext();) {
			trees.add(it.next());
		}
		return all(trees);
	}

	private Expression expr(Tree t) {
		return t == null ? null : (Expression) node(t);
	}

	private List<Expression> args(FunctionCallTree call) {
		return call.callArguments().stream().map(a -> expr(a.value())).collect(Collectors.toList());
	}

	private Identifier ident(Tree t) {
		Identifier id = at(new Identifier(), t);
		id.name = ((IdentifierTree) t).text();
		return id;
	}

	private NamespaceName name(Tree t) {
		NamespaceName name = at(new NamespaceName(), t);
		name.name = p.text(t);
		return name;
	}

	private Scalar scalar(Tree t) {
		Scalar scalar = at(new Scalar(), t);
		scalar.value = p.text(t);
		return scalar;
	}

	/** A class or function name, or the expression giving it. */
	private Expression type(Tree t) {
		return t.is(NAMESPACE_NAME) ? name(t) : t.is(NAME_IDENTIFIER) ? ident(t) : expr(t);
	}

	/** A member name as a Variable: not dollared for ->name, dollared for ->$name. */
	private Variable member(Tree t) {
		if (t.is(VARIABLE_IDENTIFIER)) {
			return (Variable) node(t);
		}
		Variable v = new Variable();
		v.name = t.is(NAME_IDENTIFIER) ? ident(t) : expr(t);
		return at(v, t, v.name);
	}

	private FunctionInvocation invocation(Tree name, Tree call, Expression functionName, List<Expression> args) {
		FunctionInvocation f = new FunctionInvocation();
		f.functionName = at(new FunctionName(), name, functionName);
		f.functionName.name = functionName;
		f.parameters = args;
		return at(f, p.start(name), p.end(call), f.functionName, args);
	}

	private FunctionDeclaration function(int start, int end, Tree name, ParameterListTree parameters, Tree body) {
		FunctionDeclaration f = new FunctionDeclaration();
		f.name = ident(name);
		return at(f, start, end, f.name, all(parameters.parameters()), body.is(BLOCK) ? node(body) : null);
	}

	private ASTNode node(Tree t) {
		Supplier<ASTNode> plain = PLAIN.get(t.getKind());
		if (plain != null) {
			return at(plain.get(), t, kids(t));
		}
		switch (t.getKind()) {
		case RETURN_STATEMENT:
			ReturnStatement ret = new ReturnStatement();
			ret.expression = expr(((ReturnStatementTree) t).expression());
			return at(ret, t, ret.expression);
		case NAMESPACE_STATEMENT:
			NamespaceStatementTree ns = (NamespaceStatementTree) t;
			NamespaceDeclaration namespace = new NamespaceDeclaration();
			namespace.bracketed = ns.openCurlyBrace() != null;
			namespace.body = namespace.bracketed
					? at(new Block(), p.start(ns.openCurlyBrace()), p.end(ns.closeCurlyBrace()), all(ns.statements()))
					: at(new Block(), p.end(t), p.end(t));
			return at(namespace, t, ns.namespaceName() == null ? null : name(ns.namespaceName()), namespace.body);
		case USE_STATEMENT:
		case GROUP_USE_STATEMENT:
			return at(new UseStatement(), t, all(((UseStatementTree) t).clauses()));
		case USE_CLAUSE:
			UseClauseTree clause = (UseClauseTree) t;
			return at(new UseStatementPart(), t, name(clause.namespaceName()),
					clause.alias() == null ? null : ident(clause.alias()));
		case CLASS_DECLARATION:
		case ENUM_DECLARATION:
		case INTERFACE_DECLARATION:
		case TRAIT_DECLARATION:
			ClassDeclarationTree c = (ClassDeclarationTree) t;
			Statement type = t.is(INTERFACE_DECLARATION) ? new InterfaceDeclaration()
					: t.is(TRAIT_DECLARATION) ? new TraitDeclaration() : new ClassDeclaration();
			return at(type, t, ident(c.name()), c.superClass() == null ? null : name(c.superClass()),
					c.superInterfaces().stream().map(this::name).collect(Collectors.toList()),
					at(new Block(), p.start(c.openCurlyBraceToken()), p.end(c.closeCurlyBraceToken()), all(c.members())));
		case METHOD_DECLARATION:
			MethodDeclarationTree m = (MethodDeclarationTree) t;
			MethodDeclaration method = new MethodDeclaration();
			method.function = function(p.start(m.functionToken()), p.end(t), m.name(), m.parameters(), m.body());
			return at(method, t, method.function);
		case FUNCTION_DECLARATION:
			FunctionDeclarationTree fd = (FunctionDeclarationTree) t;
			return function(p.start(t), p.end(t), fd.name(), fd.parameters(), fd.body());
		case CLASS_PROPERTY_DECLARATION:
			ClassPropertyDeclarationTree pd = (ClassPropertyDeclarationTree) t;
			FieldsDeclaration fields = new FieldsDeclaration();
			for (VariableDeclarationTree v : pd.declarations()) {
				add(fields, at(new SingleFieldDeclaration(), v, node(v.identifier()), expr(v.initValue())));
			}
			return at(fields, t);
		case FUNCTION_CALL:
			return call((FunctionCallTree) t);
		case OBJECT_MEMBER_ACCESS:
		case CLASS_MEMBER_ACCESS:
			MemberAccessTree access = (MemberAccessTree) t;
			Expression object = type(access.object());
			Tree member = access.member();
			if (!access.isStatic() && object instanceof VariableBase) {
				return at(new FieldAccess(), t, object, member(member));
			}
			Expression e = !access.isStatic() ? new Expression()
					: member.is(VARIABLE_IDENTIFIER) ? new StaticFieldAccess()
							: member.is(NAME_IDENTIFIER) ? new StaticConstantAccess() : new Expression();
			return at(e, t, object, expr(member));
		case NEW_EXPRESSION:
			ExpressionTree created = ((NewExpressionTree) t).expression();
			Tree className = created.is(FUNCTION_CALL) ? ((FunctionCallTree) created).callee() : created;
			// An anonymous class after new leaves the switch, so the node falls through to the
			// plain Expression at the end, with the class's parts as its children. PDT instead
			// gives a ClassInstanceCreation that holds the anonymous class declaration.
			if (className.is(ANONYMOUS_CLASS)) {
				break;
			}
			ClassInstanceCreation creation = new ClassInstanceCreation();
			Expression name = type(className);
			creation.className = at(new ClassName(), className, name);
			creation.className.name = name;
			creation.parameters = created.is(FUNCTION_CALL) ? args((FunctionCallTree) created) : new ArrayList<Expression>();
			return at(creation, t, creation.className, creation.parameters);
		case ARRAY_PAIR:
			ArrayPairTree pair = (ArrayPairTree) t;
			ArrayElement element = new ArrayElement();
			element.key = expr(pair.key());
			element.value = expr(pair.value());
			return at(element, t, element.key, element.value);
		case VARIABLE_IDENTIFIER:
			Variable variable = new Variable();
			Identifier id = at(new Identifier(), p.start(t) + 1, p.end(t));
			id.name = ((IdentifierTree) t).text().substring(1);
			variable.name = id;
			return at(variable, t, id);
		case NAME_IDENTIFIER:
			return ident(t);
		case NAMESPACE_NAME:
			return scalar(t);
		default:
			if (t instanceof LiteralTree) {
				return scalar(t);
			} else if (t instanceof ExpandableStringLiteralTree || t instanceof HeredocStringLiteralTree) {
				List<ExpressionTree> parts = t instanceof ExpandableStringLiteralTree
						? ((ExpandableStringLiteralTree) t).expressions()
						: ((HeredocStringLiteralTree) t).expressions();
				return parts.isEmpty() ? scalar(t) : at(new Quote(), t, all(parts));
			} else if (t instanceof AssignmentExpressionTree) {
				List<ASTNode> parts = kids(t);
				return at(parts.get(0) instanceof VariableBase ? new Assignment() : new Expression(), t, parts);
			} else if (t instanceof BinaryExpressionTree) {
				return at(new InfixExpression(), t, kids(t));
			}
		}
		return t instanceof ExpressionTree ? at(new Expression(), t, kids(t))
				: t instanceof StatementTree ? at(new Statement(), t, kids(t)) : null;
	}

	private Expression call(FunctionCallTree t) {
		Tree callee = t.callee();
		List<Expression> args = args(t);
		if (callee.is(OBJECT_MEMBER_ACCESS, CLASS_MEMBER_ACCESS)) {
			MemberAccessTree access = (MemberAccessTree) callee;
			Expression object = type(access.object());
			FunctionInvocation method = invocation(access.member(), t, member(access.member()), args);
			if (access.isStatic()) {
				return at(new StaticMethodInvocation(), t, object, method);
			} else if (object instanceof VariableBase) {
				MethodInvocation invocation = new MethodInvocation();
				invocation.dispatcher = (VariableBase) object;
				invocation.method = method;
				return at(invocation, t, object, method);
			}
			return at(new Expression(), t, object, method);
		}
		String function = callee.is(NAMESPACE_NAME) ? p.text(callee).toLowerCase() : "";
		if (function.matches("(include|require)(_once)?") && args.size() == 1) {
			return at(new Include(), t, args);
		} else if (function.equals("clone")) {
			return at(new CloneExpression(), t, args);
		}
		return invocation(callee, t, type(callee), args);
	}
}
