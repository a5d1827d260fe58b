/*
 * Tree of configuration keys in which each node may also hold the start and end offsets of its
 * value in a source text. Child lists are created on first add, so null children mark a leaf;
 * paths are slash-separated keys matched exactly, first match wins. findOffset descends to the
 * deepest node whose range holds an offset, and getPath rebuilds the slash path through parent
 * links.
 */
package org.weldevex.php.framework.ui.zf2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class TreeNode {
	private String key;
	private List<TreeNode> children;
	private TreeNode parent;
	/**
	 * Inclusive value offsets; both are zero for nodes built with the key-only constructor.
	 */
	private int start;
	private int end;

	public TreeNode(String key) {
		this.key = key;
	}

	public TreeNode(String key, int valueStart, int valueEnd) {
		this(key);
		this.start = valueStart;
		this.end = valueEnd;
	}

	public String toString() {
		return children != null ? key + " => " + children : key; //$NON-NLS-1$
	}

	public void addChild(TreeNode tn) {
		if (children == null) {
			children = new ArrayList<TreeNode>();
		}
		this.children.add(tn);
		tn.parent = this;
	}

	/**
	 * StringTokenizer skips empty tokens, so '/a//b' finds the same node as 'a/b', and an empty
	 * path returns this node.
	 */
	public TreeNode find(String path) {
		StringTokenizer st = new StringTokenizer(path, "/"); //$NON-NLS-1$
		TreeNode current = this;
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			current = getChild(current, name);
			if (current == null) {
				return null;
			}
		}
		return current;
	}

	/**
	 * E.g. children spanning 0–10 and 11–20, the second holding a child at 12–15: offset 13
	 * returns that grandchild, and an offset outside every child returns this node.
	 */
	public TreeNode findOffset(int offset) {
		TreeNode current = this;
		while (current != null) {
			TreeNode next = getChild(current, offset);
			if (next == null) {
				return current;
			}
			current = next;
		}
		return null;
	}

	/**
	 * Reuses existing keys and creates only the missing ones, so repeating a path adds no
	 * duplicates.
	 */
	public TreeNode deepCreate(String path) {
		StringTokenizer st = new StringTokenizer(path, "/"); //$NON-NLS-1$
		TreeNode current = this;
		TreeNode next = null;
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			next = getChild(current, name);
			if (next == null) {
				next = new TreeNode(name);
				current.addChild(next);
			}
			current = next;
		}
		return current;
	}

	/**
	 * Maps each non-leaf child's key to its first child's key, e.g. a => [x, y] gives a → x; leaf
	 * children are skipped.
	 */
	public Map<String, String> getFlatChildren() {
		Map<String, String> result = new HashMap<String, String>();
		if (children != null) {
			for (TreeNode tn : children) {
				if (tn.children != null && tn.children.size() > 0) {
					result.put(tn.key, tn.children.get(0).key);
				}
			}
		}
		return result;
	}

	public String getKey() {
		return key;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public TreeNode getChild(String name) {
		return getChild(this, name);
	}

	private static TreeNode getChild(TreeNode current, String name) {
		if (current == null || current.children == null) {
			return null;
		}
		for (TreeNode t : current.children) {
			if (name.equals(t.key)) {
				return t;
			}
		}
		return null;
	}

	private static TreeNode getChild(TreeNode current, int offset) {
		if (current == null || current.children == null) {
			return null;
		}
		for (TreeNode t : current.children) {
			if (t.start <= offset && offset <= t.end) {
				return t;
			}
		}
		return null;
	}

	public String getPath() {
		if (parent == null) {
			String key = getKey();
			return key == null ? "" : key; //$NON-NLS-1$
		}
		return parent.getPath() + "/" + getKey(); //$NON-NLS-1$
	}

}
