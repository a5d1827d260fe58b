/*
 * Collects variables in a single walk, which the PHP AST visiting machinery drives through the
 * visit and endVisit methods. The inAction flag ties a return statement to its enclosing method:
 * visit(MethodDeclaration) sets it and endVisit(MethodDeclaration) clears it. ViewModel creations
 * and setVariable calls are matched wherever they occur. Names pile up in visit order and
 * duplicates are kept, and getVariables copies whatever has been gathered so far.
 */
package org.weldevex.php.framework.ui.zf2.variables;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.ast.nodes.ArrayCreation;
import org.eclipse.php.internal.core.ast.nodes.ArrayElement;
import org.eclipse.php.internal.core.ast.nodes.ClassInstanceCreation;
import org.eclipse.php.internal.core.ast.nodes.Expression;
import org.eclipse.php.internal.core.ast.nodes.FunctionInvocation;
import org.eclipse.php.internal.core.ast.nodes.Identifier;
import org.eclipse.php.internal.core.ast.nodes.MethodDeclaration;
import org.eclipse.php.internal.core.ast.nodes.MethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.ReturnStatement;
import org.eclipse.php.internal.core.ast.nodes.Scalar;
import org.eclipse.php.internal.core.ast.nodes.Variable;
import org.eclipse.php.internal.core.ast.visitor.AbstractVisitor;
import org.eclipse.php.internal.core.compiler.ast.parser.ASTUtils;

/**
 * Collects the view variables of a ZF2 controller: the string keys of the arrays its *Action
 * methods return, of the arrays passed to "new ViewModel(...)" (or another *ViewModel class), and
 * the names given to "->setVariable('name', ...)".
 */
public class ASTVariableFinder extends AbstractVisitor {

	private final List<FrameworkVariable> variables = new ArrayList<FrameworkVariable>();
	private boolean inAction;

	public ASTVariableFinder(ISourceModule controller) {
	}

	public FrameworkVariable[] getVariables() {
		return variables.toArray(new FrameworkVariable[variables.size()]);
	}

	@Override
	public boolean visit(MethodDeclaration methodDeclaration) {
		// Set from the name of each method entered, so a method such as indexAction makes its
		// return statements count.
		inAction = methodDeclaration.getFunction().getFunctionName().getName()
				.endsWith("Action"); //$NON-NLS-1$
		return true;
	}

	@Override
	public void endVisit(MethodDeclaration methodDeclaration) {
		inAction = false;
	}

	@Override
	public boolean visit(ReturnStatement returnStatement) {
		if (inAction) {
			// Only a returned array literal adds keys here. For "return new ViewModel(array('a' =>
			// 1));" this call adds nothing, and the creation is then reached as a child through
			// visit(ClassInstanceCreation).
			addKeys(returnStatement.getExpression());
		}
		return true;
	}

	@Override
	public boolean visit(ClassInstanceCreation creation) {
		Expression name = creation.getClassName().getName();
		List<Expression> params = creation.ctorParams();
		// A dynamic class name such as "new $cls(...)" is not an Identifier and is skipped, as is
		// a creation without arguments.
		if (name instanceof Identifier
				&& ((Identifier) name).getName().endsWith("ViewModel") //$NON-NLS-1$
				&& !params.isEmpty()) {
			addKeys(params.get(0));
		}
		return true;
	}

	@Override
	public boolean visit(MethodInvocation invocation) {
		FunctionInvocation method = invocation.getMethod();
		Expression name = method.getFunctionName().getName();
		// For "$vm->setVariable('title', $t)" the method name is a Variable wrapping the
		// Identifier "setVariable", and 'title' is added.
		if (name instanceof Variable
				&& ((Variable) name).getName() instanceof Identifier
				&& "setVariable".equals(((Identifier) ((Variable) name).getName()).getName()) //$NON-NLS-1$
				&& !method.parameters().isEmpty()) {
			add(method.parameters().get(0));
		}
		return true;
	}

	private void addKeys(Expression expression) {
		if (expression instanceof ArrayCreation) {
			for (ArrayElement element : ((ArrayCreation) expression).elements()) {
				// Elements written without a key give a null key, which add ignores.
				add(element.getKey());
			}
		}
	}

	private void add(Expression name) {
		// Only literal names count: a variable or expression used as a key or name adds nothing,
		// while a numeric key such as 1 adds "1".
		if (name instanceof Scalar) {
			variables.add(new FrameworkVariable(ASTUtils.stripQuotes(((Scalar) name).getStringValue())));
		}
	}
}
