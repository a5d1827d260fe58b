/* Stand-in for PDT's AbstractVisitor (not served by any registry): visit/endVisit per DOM node type;
 * visit returns true, so that accept goes on to the children. */
package org.eclipse.php.internal.core.ast.visitor;

import org.eclipse.php.internal.core.ast.nodes.ASTError;
import org.eclipse.php.internal.core.ast.nodes.ArrayAccess;
import org.eclipse.php.internal.core.ast.nodes.ArrayCreation;
import org.eclipse.php.internal.core.ast.nodes.ArrayElement;
import org.eclipse.php.internal.core.ast.nodes.Assignment;
import org.eclipse.php.internal.core.ast.nodes.BackTickExpression;
import org.eclipse.php.internal.core.ast.nodes.Block;
import org.eclipse.php.internal.core.ast.nodes.BreakStatement;
import org.eclipse.php.internal.core.ast.nodes.CastExpression;
import org.eclipse.php.internal.core.ast.nodes.CatchClause;
import org.eclipse.php.internal.core.ast.nodes.ChainingInstanceCall;
import org.eclipse.php.internal.core.ast.nodes.ClassDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ClassInstanceCreation;
import org.eclipse.php.internal.core.ast.nodes.ClassName;
import org.eclipse.php.internal.core.ast.nodes.CloneExpression;
import org.eclipse.php.internal.core.ast.nodes.Comment;
import org.eclipse.php.internal.core.ast.nodes.ConditionalExpression;
import org.eclipse.php.internal.core.ast.nodes.ConstantDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ContinueStatement;
import org.eclipse.php.internal.core.ast.nodes.DeclareStatement;
import org.eclipse.php.internal.core.ast.nodes.DereferenceNode;
import org.eclipse.php.internal.core.ast.nodes.DoStatement;
import org.eclipse.php.internal.core.ast.nodes.EchoStatement;
import org.eclipse.php.internal.core.ast.nodes.EmptyStatement;
import org.eclipse.php.internal.core.ast.nodes.ExpressionStatement;
import org.eclipse.php.internal.core.ast.nodes.FieldAccess;
import org.eclipse.php.internal.core.ast.nodes.FieldsDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ForEachStatement;
import org.eclipse.php.internal.core.ast.nodes.ForStatement;
import org.eclipse.php.internal.core.ast.nodes.FormalParameter;
import org.eclipse.php.internal.core.ast.nodes.FullyQualifiedTraitMethodReference;
import org.eclipse.php.internal.core.ast.nodes.FunctionDeclaration;
import org.eclipse.php.internal.core.ast.nodes.FunctionInvocation;
import org.eclipse.php.internal.core.ast.nodes.FunctionName;
import org.eclipse.php.internal.core.ast.nodes.GlobalStatement;
import org.eclipse.php.internal.core.ast.nodes.GotoLabel;
import org.eclipse.php.internal.core.ast.nodes.GotoStatement;
import org.eclipse.php.internal.core.ast.nodes.Identifier;
import org.eclipse.php.internal.core.ast.nodes.IfStatement;
import org.eclipse.php.internal.core.ast.nodes.IgnoreError;
import org.eclipse.php.internal.core.ast.nodes.InLineHtml;
import org.eclipse.php.internal.core.ast.nodes.Include;
import org.eclipse.php.internal.core.ast.nodes.InfixExpression;
import org.eclipse.php.internal.core.ast.nodes.InstanceOfExpression;
import org.eclipse.php.internal.core.ast.nodes.InterfaceDeclaration;
import org.eclipse.php.internal.core.ast.nodes.LambdaFunctionDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ListVariable;
import org.eclipse.php.internal.core.ast.nodes.MethodDeclaration;
import org.eclipse.php.internal.core.ast.nodes.MethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.NamespaceDeclaration;
import org.eclipse.php.internal.core.ast.nodes.NamespaceName;
import org.eclipse.php.internal.core.ast.nodes.PHPArrayDereferenceList;
import org.eclipse.php.internal.core.ast.nodes.ParenthesisExpression;
import org.eclipse.php.internal.core.ast.nodes.PostfixExpression;
import org.eclipse.php.internal.core.ast.nodes.PrefixExpression;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.eclipse.php.internal.core.ast.nodes.Quote;
import org.eclipse.php.internal.core.ast.nodes.Reference;
import org.eclipse.php.internal.core.ast.nodes.ReflectionVariable;
import org.eclipse.php.internal.core.ast.nodes.ReturnStatement;
import org.eclipse.php.internal.core.ast.nodes.Scalar;
import org.eclipse.php.internal.core.ast.nodes.SingleFieldDeclaration;
import org.eclipse.php.internal.core.ast.nodes.StaticConstantAccess;
import org.eclipse.php.internal.core.ast.nodes.StaticFieldAccess;
import org.eclipse.php.internal.core.ast.nodes.StaticMethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.StaticStatement;
import org.eclipse.php.internal.core.ast.nodes.SwitchCase;
import org.eclipse.php.internal.core.ast.nodes.SwitchStatement;
import org.eclipse.php.internal.core.ast.nodes.ThrowStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitAlias;
import org.eclipse.php.internal.core.ast.nodes.TraitAliasStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitDeclaration;
import org.eclipse.php.internal.core.ast.nodes.TraitPrecedence;
import org.eclipse.php.internal.core.ast.nodes.TraitPrecedenceStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitUseStatement;
import org.eclipse.php.internal.core.ast.nodes.TryStatement;
import org.eclipse.php.internal.core.ast.nodes.UnaryOperation;
import org.eclipse.php.internal.core.ast.nodes.UseStatement;
import org.eclipse.php.internal.core.ast.nodes.UseStatementPart;
import org.eclipse.php.internal.core.ast.nodes.Variable;
import org.eclipse.php.internal.core.ast.nodes.WhileStatement;

/**
 * Declares no supertype here, whereas PDT's AbstractVisitor implements the Visitor interface, so
 * code typed against Visitor cannot be given an instance of this stub.
 */
public abstract class AbstractVisitor {
	public boolean visit(ASTError node) {
		return true;
	}

	public void endVisit(ASTError node) {
	}

	public boolean visit(ArrayAccess node) {
		return true;
	}

	public void endVisit(ArrayAccess node) {
	}

	public boolean visit(ArrayCreation node) {
		return true;
	}

	public void endVisit(ArrayCreation node) {
	}

	public boolean visit(ArrayElement node) {
		return true;
	}

	public void endVisit(ArrayElement node) {
	}

	public boolean visit(Assignment node) {
		return true;
	}

	public void endVisit(Assignment node) {
	}

	public boolean visit(BackTickExpression node) {
		return true;
	}

	public void endVisit(BackTickExpression node) {
	}

	public boolean visit(Block node) {
		return true;
	}

	public void endVisit(Block node) {
	}

	public boolean visit(BreakStatement node) {
		return true;
	}

	public void endVisit(BreakStatement node) {
	}

	public boolean visit(CastExpression node) {
		return true;
	}

	public void endVisit(CastExpression node) {
	}

	public boolean visit(CatchClause node) {
		return true;
	}

	public void endVisit(CatchClause node) {
	}

	public boolean visit(ChainingInstanceCall node) {
		return true;
	}

	public void endVisit(ChainingInstanceCall node) {
	}

	public boolean visit(ClassDeclaration node) {
		return true;
	}

	public void endVisit(ClassDeclaration node) {
	}

	public boolean visit(ClassInstanceCreation node) {
		return true;
	}

	public void endVisit(ClassInstanceCreation node) {
	}

	public boolean visit(ClassName node) {
		return true;
	}

	public void endVisit(ClassName node) {
	}

	public boolean visit(CloneExpression node) {
		return true;
	}

	public void endVisit(CloneExpression node) {
	}

	public boolean visit(Comment node) {
		return true;
	}

	public void endVisit(Comment node) {
	}

	public boolean visit(ConditionalExpression node) {
		return true;
	}

	public void endVisit(ConditionalExpression node) {
	}

	public boolean visit(ConstantDeclaration node) {
		return true;
	}

	public void endVisit(ConstantDeclaration node) {
	}

	public boolean visit(ContinueStatement node) {
		return true;
	}

	public void endVisit(ContinueStatement node) {
	}

	public boolean visit(DeclareStatement node) {
		return true;
	}

	public void endVisit(DeclareStatement node) {
	}

	public boolean visit(DereferenceNode node) {
		return true;
	}

	public void endVisit(DereferenceNode node) {
	}

	public boolean visit(DoStatement node) {
		return true;
	}

	public void endVisit(DoStatement node) {
	}

	public boolean visit(EchoStatement node) {
		return true;
	}

	public void endVisit(EchoStatement node) {
	}

	public boolean visit(EmptyStatement node) {
		return true;
	}

	public void endVisit(EmptyStatement node) {
	}

	public boolean visit(ExpressionStatement node) {
		return true;
	}

	public void endVisit(ExpressionStatement node) {
	}

	public boolean visit(FieldAccess node) {
		return true;
	}

	public void endVisit(FieldAccess node) {
	}

	public boolean visit(FieldsDeclaration node) {
		return true;
	}

	public void endVisit(FieldsDeclaration node) {
	}

	public boolean visit(ForEachStatement node) {
		return true;
	}

	public void endVisit(ForEachStatement node) {
	}

	public boolean visit(ForStatement node) {
		return true;
	}

	public void endVisit(ForStatement node) {
	}

	public boolean visit(FormalParameter node) {
		return true;
	}

	public void endVisit(FormalParameter node) {
	}

	public boolean visit(FullyQualifiedTraitMethodReference node) {
		return true;
	}

	public void endVisit(FullyQualifiedTraitMethodReference node) {
	}

	public boolean visit(FunctionDeclaration node) {
		return true;
	}

	public void endVisit(FunctionDeclaration node) {
	}

	public boolean visit(FunctionInvocation node) {
		return true;
	}

	public void endVisit(FunctionInvocation node) {
	}

	public boolean visit(FunctionName node) {
		return true;
	}

	public void endVisit(FunctionName node) {
	}

	public boolean visit(GlobalStatement node) {
		return true;
	}

	public void endVisit(GlobalStatement node) {
	}

	public boolean visit(GotoLabel node) {
		return true;
	}

	public void endVisit(GotoLabel node) {
	}

	public boolean visit(GotoStatement node) {
		return true;
	}

	public void endVisit(GotoStatement node) {
	}

	public boolean visit(Identifier node) {
		return true;
	}

	public void endVisit(Identifier node) {
	}

	public boolean visit(IfStatement node) {
		return true;
	}

	public void endVisit(IfStatement node) {
	}

	public boolean visit(IgnoreError node) {
		return true;
	}

	public void endVisit(IgnoreError node) {
	}

	public boolean visit(InLineHtml node) {
		return true;
	}

	public void endVisit(InLineHtml node) {
	}

	public boolean visit(Include node) {
		return true;
	}

	public void endVisit(Include node) {
	}

	public boolean visit(InfixExpression node) {
		return true;
	}

	public void endVisit(InfixExpression node) {
	}

	public boolean visit(InstanceOfExpression node) {
		return true;
	}

	public void endVisit(InstanceOfExpression node) {
	}

	public boolean visit(InterfaceDeclaration node) {
		return true;
	}

	public void endVisit(InterfaceDeclaration node) {
	}

	public boolean visit(LambdaFunctionDeclaration node) {
		return true;
	}

	public void endVisit(LambdaFunctionDeclaration node) {
	}

	public boolean visit(ListVariable node) {
		return true;
	}

	public void endVisit(ListVariable node) {
	}

	public boolean visit(MethodDeclaration node) {
		return true;
	}

	public void endVisit(MethodDeclaration node) {
	}

	public boolean visit(MethodInvocation node) {
		return true;
	}

	public void endVisit(MethodInvocation node) {
	}

	public boolean visit(NamespaceDeclaration node) {
		return true;
	}

	public void endVisit(NamespaceDeclaration node) {
	}

	public boolean visit(NamespaceName node) {
		return true;
	}

	public void endVisit(NamespaceName node) {
	}

	public boolean visit(PHPArrayDereferenceList node) {
		return true;
	}

	public void endVisit(PHPArrayDereferenceList node) {
	}

	public boolean visit(ParenthesisExpression node) {
		return true;
	}

	public void endVisit(ParenthesisExpression node) {
	}

	public boolean visit(PostfixExpression node) {
		return true;
	}

	public void endVisit(PostfixExpression node) {
	}

	public boolean visit(PrefixExpression node) {
		return true;
	}

	public void endVisit(PrefixExpression node) {
	}

	public boolean visit(Program node) {
		return true;
	}

	public void endVisit(Program node) {
	}

	public boolean visit(Quote node) {
		return true;
	}

	public void endVisit(Quote node) {
	}

	public boolean visit(Reference node) {
		return true;
	}

	public void endVisit(Reference node) {
	}

	public boolean visit(ReflectionVariable node) {
		return true;
	}

	public void endVisit(ReflectionVariable node) {
	}

	public boolean visit(ReturnStatement node) {
		return true;
	}

	public void endVisit(ReturnStatement node) {
	}

	public boolean visit(Scalar node) {
		return true;
	}

	public void endVisit(Scalar node) {
	}

	public boolean visit(SingleFieldDeclaration node) {
		return true;
	}

	public void endVisit(SingleFieldDeclaration node) {
	}

	public boolean visit(StaticConstantAccess node) {
		return true;
	}

	public void endVisit(StaticConstantAccess node) {
	}

	public boolean visit(StaticFieldAccess node) {
		return true;
	}

	public void endVisit(StaticFieldAccess node) {
	}

	public boolean visit(StaticMethodInvocation node) {
		return true;
	}

	public void endVisit(StaticMethodInvocation node) {
	}

	public boolean visit(StaticStatement node) {
		return true;
	}

	public void endVisit(StaticStatement node) {
	}

	public boolean visit(SwitchCase node) {
		return true;
	}

	public void endVisit(SwitchCase node) {
	}

	public boolean visit(SwitchStatement node) {
		return true;
	}

	public void endVisit(SwitchStatement node) {
	}

	public boolean visit(ThrowStatement node) {
		return true;
	}

	public void endVisit(ThrowStatement node) {
	}

	public boolean visit(TraitAlias node) {
		return true;
	}

	public void endVisit(TraitAlias node) {
	}

	public boolean visit(TraitAliasStatement node) {
		return true;
	}

	public void endVisit(TraitAliasStatement node) {
	}

	public boolean visit(TraitDeclaration node) {
		return true;
	}

	public void endVisit(TraitDeclaration node) {
	}

	public boolean visit(TraitPrecedence node) {
		return true;
	}

	public void endVisit(TraitPrecedence node) {
	}

	public boolean visit(TraitPrecedenceStatement node) {
		return true;
	}

	public void endVisit(TraitPrecedenceStatement node) {
	}

	public boolean visit(TraitUseStatement node) {
		return true;
	}

	public void endVisit(TraitUseStatement node) {
	}

	public boolean visit(TryStatement node) {
		return true;
	}

	public void endVisit(TryStatement node) {
	}

	public boolean visit(UnaryOperation node) {
		return true;
	}

	public void endVisit(UnaryOperation node) {
	}

	public boolean visit(UseStatement node) {
		return true;
	}

	public void endVisit(UseStatement node) {
	}

	public boolean visit(UseStatementPart node) {
		return true;
	}

	public void endVisit(UseStatementPart node) {
	}

	public boolean visit(Variable node) {
		return true;
	}

	public void endVisit(Variable node) {
	}

	public boolean visit(WhileStatement node) {
		return true;
	}

	public void endVisit(WhileStatement node) {
	}
}
