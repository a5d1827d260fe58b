/* Stand-in for PDT's DOM ASTNode (not served by any registry): a node of the tree ASTParser converts
 * from the served php-frontend parser's tree. Offsets are 0-based character offsets, getEnd() exclusive. */
package org.eclipse.php.internal.core.ast.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.php.internal.core.ast.visitor.AbstractVisitor;

public abstract class ASTNode {

	public static final int IDENTIFIER = 33;
	public static final int VARIABLE = 60;

	private static final Map<Class<?>, Method[]> VISITS = new ConcurrentHashMap<Class<?>, Method[]>();

	int start;
	int end;
	final List<ASTNode> children = new ArrayList<ASTNode>();

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	/** The node type number: IDENTIFIER or VARIABLE; the other node types are told apart by their class and answer 0. */
	public int getType() {
		return 0;
	}

	/**
	 * Calls the visitor's visit for this node's class, then (when it returned true) the children in source order, then
	 * endVisit.
	 */
	public void accept(AbstractVisitor visitor) {
		Method[] visit = VISITS.computeIfAbsent(getClass(), ASTNode::visitMethods);
		if (visit.length == 0 || (Boolean) call(visit[0], visitor)) {
			for (ASTNode child : children) {
				child.accept(visitor);
			}
		}
		if (visit.length > 0) {
			call(visit[1], visitor);
		}
	}

	private static Method[] visitMethods(Class<?> type) {
		for (Class<?> c = type; c != ASTNode.class; c = c.getSuperclass()) {
			try {
				return new Method[] { AbstractVisitor.class.getMethod("visit", c),
						AbstractVisitor.class.getMethod("endVisit", c) };
			} catch (NoSuchMethodException e) {
				// a plain Expression or Statement: its superclass may have visit methods
			}
		}
		return new Method[0];
	}

	private Object call(Method method, AbstractVisitor visitor) {
		try {
			return method.invoke(visitor, this);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
