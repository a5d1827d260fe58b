/* Stand-in for the PHP tooling's (PDT) PHP editor (not served by any registry): a plain text editor for .php/.phtml
   files whose content assist (Ctrl+Space, or after ->) shows what PHPCompletionEngine reports for the unsaved text. */
package org.eclipse.php.internal.ui.editor;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.internal.core.SourceModule;
import org.eclipse.dltk.internal.core.SourceRange;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.php.internal.core.codeassist.ICompletionReporter;
import org.eclipse.php.internal.core.codeassist.PHPCompletionEngine;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

/**
 * PDT's editor builds on the WTP structured text editor with PHP partitions and highlighting; this
 * stub is a plain TextEditor that only adds the content assistant below.
 */
public class PHPStructuredEditor extends TextEditor {

	public PHPStructuredEditor() {
		setSourceViewerConfiguration(new TextSourceViewerConfiguration(EditorsUI.getPreferenceStore()) {
			public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
				ContentAssistant assistant = new ContentAssistant();
				assistant.setContentAssistProcessor(new Processor(), IDocument.DEFAULT_CONTENT_TYPE);
				assistant.enableAutoActivation(true);
				return assistant;
			}
		});
	}

	private class Processor implements IContentAssistProcessor, ICompletionReporter {
		private final Map<String, ICompletionProposal> proposals = new TreeMap<String, ICompletionProposal>(
				String.CASE_INSENSITIVE_ORDER);

		public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
			proposals.clear();
			IFile file = getEditorInput().getAdapter(IFile.class);
			if (file != null && DLTKCore.create(file) instanceof SourceModule) {
				SourceModule module = (SourceModule) DLTKCore.create(file);
				module.setBuffer(viewer.getDocument().get());
				try {
					PHPCompletionEngine.complete(module, offset, this);
				} finally {
					module.setBuffer(null);
				}
			}
			return proposals.values().toArray(new ICompletionProposal[proposals.size()]);
		}

		private void add(String name, String suffix, SourceRange range, String display) {
			proposals.put(display, new CompletionProposal(name + suffix, range.getOffset(), range.getLength(),
					(name + suffix).length(), null, display, null, null));
		}

		public void reportType(IType type, String suffix, SourceRange range, int extraInfo) {
			add(type.getElementName(), suffix, range, type.getFullyQualifiedName("\\")); //$NON-NLS-1$
		}

		public void reportMethod(IMethod method, String suffix, SourceRange range) {
			add(method.getElementName(), suffix, range,
					method.getElementName() + "() - " + method.getParent().getElementName()); //$NON-NLS-1$
		}

		public void reportField(IField field, String suffix, SourceRange range, boolean removeDollar) {
			String name = field.getElementName().substring(removeDollar && field.getElementName().startsWith("$") ? 1 : 0); //$NON-NLS-1$
			add(name, suffix, range, name + " - " + field.getParent().getElementName()); //$NON-NLS-1$
		}

		public char[] getCompletionProposalAutoActivationCharacters() {
			// Auto-activation here is only on '>'; PDT's default triggers also include '$'.
			return new char[] { '>' };
		}

		public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
			return null;
		}

		public char[] getContextInformationAutoActivationCharacters() {
			return null;
		}

		public String getErrorMessage() {
			return null;
		}

		public IContextInformationValidator getContextInformationValidator() {
			return null;
		}
	}
}
