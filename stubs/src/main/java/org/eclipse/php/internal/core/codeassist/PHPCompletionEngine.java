/* Stand-in for the PHP tooling's (PDT) completion engine (not served by any registry): the contexts that the registered
   resolvers find valid at the offset go to the registered strategy factories, whose strategies report the proposals.
   Its own resolver and factory add the members of the receiver types after -> (the host's class member proposals). */
package org.eclipse.php.internal.core.codeassist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.php.core.codeassist.ICompletionContext;
import org.eclipse.php.core.codeassist.ICompletionContextResolver;
import org.eclipse.php.core.codeassist.ICompletionStrategy;
import org.eclipse.php.core.codeassist.ICompletionStrategyFactory;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.eclipse.php.internal.core.codeassist.contexts.ClassObjMemberContext;
import org.eclipse.php.internal.core.codeassist.contexts.CompletionContextResolver;
import org.eclipse.php.internal.core.codeassist.strategies.ClassMethodsStrategy;
import org.eclipse.php.internal.core.typeinference.PHPModelUtils;

public class PHPCompletionEngine {

	/**
	 * Static here and handed the reporter by the caller, whereas PDT's engine is an instance
	 * called by DLTK that itself serves as the reporter its strategies report to.
	 */
	public static void complete(ISourceModule module, int offset, ICompletionReporter reporter) {
		CompletionCompanion companion = new CompletionCompanion();
		// Resolvers get a new requestor with no members of its own, whereas PDT's engine passes on
		// the requestor that DLTK gave it.
		CompletionRequestor requestor = new CompletionRequestor() {
		};
		List<ICompletionContext> contexts = new ArrayList<ICompletionContext>();
		ICompletionContextResolver own = new CompletionContextResolver() {
			public ICompletionContext[] createContexts() {
				return new ICompletionContext[] { new ClassObjMemberContext() };
			}
		};
		for (ICompletionContextResolver resolver : contributions("completionContextResolvers", own)) { //$NON-NLS-1$
			SafeRunner.run(() -> contexts.addAll(Arrays.asList(resolver.resolve(module, offset, requestor, companion))));
		}
		ICompletionContext[] valid = contexts.toArray(new ICompletionContext[contexts.size()]);
		ICompletionStrategyFactory ownFactory = all -> Arrays.stream(all).filter(c -> c.getClass() == ClassObjMemberContext.class)
				.map(MembersStrategy::new).toArray(ICompletionStrategy[]::new);
		for (ICompletionStrategyFactory factory : contributions("completionStrategyFactories", ownFactory)) { //$NON-NLS-1$
			SafeRunner.run(() -> {
				for (ICompletionStrategy strategy : factory.create(valid)) {
					strategy.apply(reporter);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> contributions(String point, T own) {
		List<T> result = new ArrayList<T>();
		for (IConfigurationElement e : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.php.core." + point)) { //$NON-NLS-1$
			try {
				result.add((T) e.createExecutableExtension("class")); //$NON-NLS-1$
			} catch (CoreException ex) {
				PHPCorePlugin.log(ex);
			}
		}
		result.add(own);
		return result;
	}

	/** The methods and fields of the receiver types and their supertypes; non-public ones only on the enclosing class. */
	static class MembersStrategy extends ClassMethodsStrategy {
		MembersStrategy(ICompletionContext context) {
			super(context);
		}

		public void apply(ICompletionReporter reporter) {
			ClassObjMemberContext context = (ClassObjMemberContext) getContext();
			IType current = PHPModelUtils.getCurrentType(context.getSourceModule(), context.getOffset());
			SourceRange range = getReplacementRange(context);
			Set<String> seen = new HashSet<String>();
			try {
				for (IType type : context.getLhsTypes()) {
					for (IType s : context.getCompanion().getSuperTypeHierarchy(type, null).getAllClasses()) {
						for (IMethod m : s.getMethods()) {
							if (accepts(m, m.getElementName(), type.equals(current), s.equals(current), seen)) {
								reporter.reportMethod(m, getSuffix(context), range);
							}
						}
						for (IField f : s.getFields()) {
							if (accepts(f, f.getElementName().substring(1), type.equals(current), s.equals(current), seen)) {
								reporter.reportField(f, "", range, true); //$NON-NLS-1$
							}
						}
					}
				}
			} catch (ModelException e) {
				PHPCorePlugin.log(e);
			}
		}

		private boolean accepts(IMember member, String name, boolean inside, boolean own, Set<String> seen)
				throws ModelException {
			int flags = member.getFlags();
			return name.toLowerCase().startsWith(((ClassObjMemberContext) getContext()).getPrefix().toLowerCase())
					&& !PHPFlags.isConstant(flags)
					&& (PHPFlags.isPublic(flags) || inside && (own || !PHPFlags.isPrivate(flags)))
					&& seen.add(member.getElementType() + name.toLowerCase());
		}
	}
}
