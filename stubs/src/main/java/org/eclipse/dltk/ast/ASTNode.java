/* Stand-in for DLTK's ASTNode (not served by any registry): a node of the compiler AST that PhpSourceParser converts from
 * the php-frontend parser's tree. Offsets are 0-based character offsets into the source, sourceEnd exclusive. */
package org.eclipse.dltk.ast;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ASTNode {

	private int start;
	private int end;
	private final List<ASTNode> children = new ArrayList<ASTNode>();

	public ASTNode(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int sourceStart() {
		return start;
	}

	public int sourceEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	/** The child nodes in source order. */
	public List<ASTNode> getChilds() {
		return children;
	}

	/** Calls visit for this node's type, then (when it returned true) traverses the children, then endvisitGeneral. */
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitSelf(visitor)) {
			for (ASTNode child : children) {
				child.traverse(visitor);
			}
		}
		visitor.endvisitGeneral(this);
	}

	protected boolean visitSelf(ASTVisitor visitor) throws Exception {
		return visitor.visitGeneral(this);
	}

	@SuppressWarnings("unchecked")
	protected <T> T[] select(Class<T> type) {
		return children.stream().filter(type::isInstance).toArray(n -> (T[]) Array.newInstance(type, n));
	}
}
