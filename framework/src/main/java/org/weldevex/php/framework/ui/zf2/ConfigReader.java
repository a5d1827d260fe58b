package org.weldevex.php.framework.ui.zf2;

import org.eclipse.php.internal.core.ast.nodes.ArrayCreation;
import org.eclipse.php.internal.core.ast.nodes.ArrayElement;
import org.eclipse.php.internal.core.ast.nodes.Expression;
import org.eclipse.php.internal.core.ast.nodes.ReturnStatement;
import org.eclipse.php.internal.core.ast.nodes.Scalar;
import org.eclipse.php.internal.core.ast.visitor.AbstractVisitor;
import org.eclipse.php.internal.core.compiler.ast.parser.ASTUtils;

/**
 * Reads the array a ZF2 config file returns (e.g. module.config.php: "return array(...);") into
 * a tree under a root with a null key. A key whose value is an array gets a child per element; a
 * key whose value is a scalar gets one leaf holding the unquoted value, so 'a' => 'b' gives node
 * "a" with leaf "b". An element without a key is a leaf of its value, or, for an array value, a
 * node keyed by its position. Other values (closures, expressions) leave the key without
 * children. Each node spans the inclusive source range of its value.
 */
public class ConfigReader extends AbstractVisitor {

	private final TreeNode configuration = new TreeNode(null);

	public TreeNode getConfiguration() {
		return configuration;
	}

	/**
	 * Only the first returned array is read.
	 */
	@Override
	public boolean visit(ReturnStatement returnStatement) {
		Expression expression = returnStatement.getExpression();
		if (configuration.getChildren() == null
				&& expression instanceof ArrayCreation) {
			read((ArrayCreation) expression, configuration);
		}
		return false;
	}

	private static void read(ArrayCreation array, TreeNode parent) {
		int index = 0;
		for (ArrayElement element : array.elements()) {
			Expression value = element.getValue();
			String key = element.getKey() == null ? null : text(element.getKey());
			String text = text(value);
			if (key == null) {
				key = String.valueOf(index++);
				if (!(value instanceof ArrayCreation)) {
					if (text != null) {
						parent.addChild(node(text, value));
					}
					continue;
				}
			}
			TreeNode node = node(key, value);
			parent.addChild(node);
			if (value instanceof ArrayCreation) {
				read((ArrayCreation) value, node);
			} else if (text != null) {
				node.addChild(node(text, value));
			}
		}
	}

	private static TreeNode node(String key, Expression value) {
		return new TreeNode(key, value.getStart(), value.getEnd() - 1);
	}

	private static String text(Expression expression) {
		return expression instanceof Scalar ? ASTUtils
				.stripQuotes(((Scalar) expression).getStringValue()) : null;
	}
}
