/*
 * Renders a TreeNode tree as a PHP array literal, recursing into children with one more tab of
 * indent per level; a node whose only child is a leaf prints as that leaf's quoted key instead of
 * a nested array.
 */
package org.weldevex.php.framework.ui.zf2;

import java.util.List;

/**
 * Writes configs tree as a PHP code
 */
public class ConfigWriter {

	public String write(TreeNode cfg) {
		StringBuilder sb = new StringBuilder();
		// The outermost array gets no trailing comma.
		write(cfg, sb, "", true, false);
		return sb.toString();
	}

	public void write(TreeNode cfg, StringBuilder sb, String indent,
			boolean arrayConstructor, boolean appendComma) {
		if (cfg == null) {
			return;
		}
		List<TreeNode> children = cfg.getChildren();
		if (children == null) {
			return;
		}
		// E.g. node 'a' with the single leaf child 'x' writes 'a' => 'x', instead of an array.
		if (children.size() == 1 && children.get(0).getChildren() == null) {
			sb.append("'").append(children.get(0).getKey()).append("',\n");
			sb.append(indent);
		} else {
			if (arrayConstructor) {
				sb.append("array(\n");
				sb.append(indent);
			}
			for (TreeNode c : children) {
				if (c != null) {
					sb.append("'").append(c.getKey()).append("' => ");
					write(c, sb, indent + "\t", true, true);
				}
			}
			if (arrayConstructor) {
				sb.append(")");
				if (appendComma) {
					sb.append(",");
				}
				sb.append("\n");
				sb.append(indent);
			}
		}
	}

}
