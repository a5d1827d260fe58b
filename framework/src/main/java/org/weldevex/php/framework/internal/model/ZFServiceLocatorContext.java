/*
 * Decides whether the cursor sits where a service name is being passed to a service locator's get
 * call inside a controller method. The base global-statement check must pass first, and then the
 * enclosing element must be a method in a module that ProjectMvcModel.isController accepts. If the
 * minimal AST node is a scalar that does not start with a quote, the position is valid when
 * findServiceLocatorCallNode finds a getServiceLocator()->get(...) call around the cursor. If the
 * parser produced an error node, the statement text is scanned backwards for "get(" and the
 * receiver type is resolved and compared with Zend\ServiceManager\ServiceLocatorInterface. Any
 * exception rejects the position.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.php.internal.core.Logger;
import org.eclipse.php.internal.core.codeassist.CodeAssistUtils;
import org.eclipse.php.internal.core.codeassist.contexts.AbstractGlobalStatementContext;
import org.eclipse.php.internal.core.compiler.ast.nodes.ASTError;
import org.eclipse.php.internal.core.compiler.ast.nodes.PHPCallExpression;
import org.eclipse.php.internal.core.compiler.ast.nodes.Scalar;
import org.eclipse.php.internal.core.compiler.ast.parser.ASTUtils;
import org.eclipse.php.internal.core.util.text.PHPTextSequenceUtilities;
import org.eclipse.php.internal.core.util.text.TextSequence;
import org.weldevex.php.framework.ui.zf2.ProjectMvcModel;

@SuppressWarnings("restriction")
public class ZFServiceLocatorContext extends AbstractGlobalStatementContext {

	public ZFServiceLocatorContext() {
	}

	public boolean isValid(ISourceModule sourceModule, int offset,
			CompletionRequestor requestor) {
		if (!super.isValid(sourceModule, offset, requestor)) {
			return false;
		}
		try {
			IModelElement enclosingElement = sourceModule
					.getElementAt(offset);
			// Steps up from field elements to their parent, so a cursor on a field nested in a
			// method still counts as being inside the method.
			while (enclosingElement instanceof IField) {
				enclosingElement = enclosingElement.getParent();
			}
			if (enclosingElement instanceof IMethod) {
				if (ProjectMvcModel.isController(getSourceModule())) {
					ModuleDeclaration rootNode = SourceParserUtil.getModuleDeclaration(getSourceModule());
					final ASTNode node = ASTUtils.findMinimalNode(rootNode, getOffset(), getOffset());
					if (node != null && node instanceof Scalar) {
						Scalar scalar = (Scalar) node;						
						// An empty scalar value makes charAt(0) throw, and the outer catch then
						// returns false.
						if (scalar.getValue().charAt(0) == '"' || scalar.getValue().charAt(0) == '\'') {
							// don't trigger autocomplete in all string scalars
							return false;
						}
						return findServiceLocatorCallNode(rootNode, getOffset()) != null;
					} else if (node != null && node instanceof ASTError) { 						
						// check if this is a ServiceLocatorInterface::get typed call
						final TextSequence statementText = getStatementText();
						// Starts from the end of the statement text, stepping back over trailing
						// spaces, so p ends up just after the last non-space character.
						int p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, statementText.length());
						String methodName = null;
						// If an identifier is already partly typed, it is skipped first, so both
						// "$sl->get(" and "$sl->get(ab" reach the '(' check with p just after the
						// parenthesis.
						if (p > 0 && statementText.charAt(p - 1) != '(') {
							p = PHPTextSequenceUtilities.readIdentifierStartIndex(statementText, p - 1, true);
							p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, p);
						}
						if (p > 0 && statementText.charAt(p - 1) == '(') {
							// x marks the end of the method name and p is moved back to its start;
							// the span may take in spaces before the name, which is why it is
							// trimmed. For "$sl->get(", methodName trims to "get".
							p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, p - 1);
							int x = p;
							p = PHPTextSequenceUtilities.readIdentifierStartIndex(statementText, p, true);
							p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, p);
							// Requires text before the method name, i.e. a receiver whose type can
							// be resolved.
							if (p > 0) {
								methodName = statementText.subSequence(p, x).toString();
								if ("get".equals(methodName.trim())) {
									// Resolves the receiver types using the statement text up to
									// the start of the method name.
									IType[] types = CodeAssistUtils.getTypesFor(sourceModule, statementText, p, offset);
									if (types != null && types.length > 0) {
										for (IType aType : types) {
											if ("Zend\\ServiceManager\\ServiceLocatorInterface".equals(aType.getFullyQualifiedName("\\"))) {
												return true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Traverses the module AST in order and returns the first call named get that strictly spans
	 * the offset, whose name ends before the offset and whose receiver is a call named
	 * getServiceLocator; it returns null when no such call exists. Once a node starting after the
	 * offset is visited, traversal stops, because no later node can enclose the offset.
	 */
	public static PHPCallExpression findServiceLocatorCallNode(ModuleDeclaration moduleDeclaration, final int offset) {	
		// A one-element array lets the anonymous visitor store its result from inside the visit
		// method.
		final PHPCallExpression[] callNode = new PHPCallExpression[1];

		ASTVisitor visitor = new ASTVisitor() {
			// Used as the stop flag as well as the match flag, so it can become true while
			// callNode stays null.
			boolean found = false;

			public boolean visit(Expression expression) {
				if (expression instanceof PHPCallExpression && !found) {
					if (expression.sourceStart() < offset
							&& expression.sourceEnd() > offset) {
						PHPCallExpression phpCallExpression = (PHPCallExpression) expression;
						if (phpCallExpression.getCallName().sourceEnd() < offset) { 
							if (phpCallExpression.getCallName().getName().equals("get") &&
								phpCallExpression.getReceiver() instanceof PHPCallExpression &&
								((PHPCallExpression)phpCallExpression.getReceiver()).getCallName().getName().equals("getServiceLocator")) 
							{
								if (phpCallExpression.getCallName().sourceEnd() < offset) {
									callNode[0] = (PHPCallExpression) expression;
									found = true;
									return false;
								}
							}
						}
					}
				}
				// Once found is set, returning false stops descent into further children.
				return found ? false : true;
			}

			public boolean visitGeneral(ASTNode node) {
				// Nodes that start past the offset cannot contain it, so traversal ends here
				// without a match.
				if (!found && node.sourceStart() > offset) {
					found = true;
					return false;
				}
				return found ? false : true;
			}
		};
		try {
			moduleDeclaration.traverse(visitor);
		} catch (Exception e) {
			// A traversal failure is logged, and whatever call was recorded before it, or null, is
			// returned.
			Logger.logException(e);
		}
		return callNode[0];
	}
}
