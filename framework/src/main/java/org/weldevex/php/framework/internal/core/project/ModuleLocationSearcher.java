/*
 * Walks a PHP AST for a call to setControllerDirectory or addControllerDirectory and records the
 * start and end offsets of the object the call is made on. Both fields stay at -1 when no such
 * call is found.
 */
package org.weldevex.php.framework.internal.core.project;

import org.eclipse.php.internal.core.ast.nodes.ASTNode;
import org.eclipse.php.internal.core.ast.nodes.FunctionName;
import org.eclipse.php.internal.core.ast.nodes.Identifier;
import org.eclipse.php.internal.core.ast.nodes.MethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.Variable;
import org.eclipse.php.internal.core.ast.nodes.VariableBase;
import org.eclipse.php.internal.core.ast.visitor.AbstractVisitor;

public class ModuleLocationSearcher extends AbstractVisitor {

	/**
	 * Offsets of the matched call's dispatcher; a later match elsewhere in the tree overwrites
	 * them.
	 */
	public int start = -1;
	public int end = -1;

	@Override
	public boolean visit(MethodInvocation methodInvocation) {
		FunctionName method = methodInvocation.getMethod().getFunctionName();
		
		// node type 60: variable, node type 33: identifier
		if (method.getName().getType() == ASTNode.VARIABLE) {
			Variable functionName = (Variable) method.getName();
			if (functionName.getName().getType() == ASTNode.IDENTIFIER) {
				Identifier id = (Identifier) functionName.getName();
				String name = id.getName();
				if (name.equals("setControllerDirectory") || name.equals("addControllerDirectory")) {
					VariableBase dispatcher = methodInvocation.getDispatcher();
					start = dispatcher.getStart();
					end = dispatcher.getEnd();
					
					// Returning false stops the visit from descending into the matched call's
					// arguments, but the rest of the tree is still walked.
					return false;
				}
			}
		}

		return true;
	}
}
