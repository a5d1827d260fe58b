/* Stand-in for the PHP tooling's (PDT) CodeAssistUtils (not served by any registry): code assist helpers. The receiver
   types of a member access chain ($this->a->b()->) come from the type inferencer, $this being the enclosing class. */
package org.eclipse.php.internal.core.codeassist;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.ti.BasicContext;
import org.eclipse.dltk.ti.goals.IGoal;
import org.eclipse.php.internal.core.typeinference.PHPModelUtils;
import org.eclipse.php.internal.core.typeinference.PHPTypeInferenceUtils;
import org.eclipse.php.internal.core.typeinference.PHPTypeInferencer;
import org.eclipse.php.internal.core.typeinference.goals.ClassVariableDeclarationGoal;
import org.eclipse.php.internal.core.typeinference.goals.MethodElementReturnTypeGoal;
import org.eclipse.php.internal.core.util.text.PHPTextSequenceUtilities;
import org.eclipse.php.internal.core.util.text.TextSequence;

public class CodeAssistUtils {

	/** The types of the expression of statementText ending at index end (a trailing -> skipped); offset is the completion offset. */
	public static IType[] getTypesFor(ISourceModule sourceModule, TextSequence statementText, int end, int offset) {
		int p = PHPTextSequenceUtilities.readBackwardSpaces(statementText, end);
		return typesOf(sourceModule, statementText.toString(), statementText.toString().startsWith("->", p - 2) ? p - 2 : p, //$NON-NLS-1$
				offset);
	}

	private static IType[] typesOf(ISourceModule sourceModule, String text, int end, int offset) {
		end = PHPTextSequenceUtilities.readBackwardSpaces(text, end);
		boolean call = end > 0 && text.charAt(end - 1) == ')';
		for (int depth = call ? 1 : 0; depth > 0 && --end > 0;) {
			char c = text.charAt(end - 1);
			depth += c == ')' ? 1 : c == '(' ? -1 : 0;
		}
		end = call ? Math.max(end - 1, 0) : end;
		end = PHPTextSequenceUtilities.readBackwardSpaces(text, end);
		int start = PHPTextSequenceUtilities.readIdentifierStartIndex(text, end, true);
		String name = text.substring(start, end);
		int p = PHPTextSequenceUtilities.readBackwardSpaces(text, start);
		if (name.equals("$this") && !call) { //$NON-NLS-1$
			IType type = PHPModelUtils.getCurrentType(sourceModule, offset);
			return type == null ? new IType[0] : new IType[] { type };
		}
		if (name.isEmpty() || name.startsWith("$") || !text.startsWith("->", p - 2)) { //$NON-NLS-1$ //$NON-NLS-2$
			return new IType[0];
		}
		IType[] receiver = typesOf(sourceModule, text, p - 2, offset);
		if (receiver.length == 0) {
			return receiver;
		}
		BasicContext context = new BasicContext(sourceModule);
		IGoal goal = call ? new MethodElementReturnTypeGoal(context, receiver, name)
				: new ClassVariableDeclarationGoal(context, receiver, '$' + name);
		return PHPTypeInferenceUtils.getModelElements(PHPTypeInferencer.evaluate(goal), context, offset);
	}
}
