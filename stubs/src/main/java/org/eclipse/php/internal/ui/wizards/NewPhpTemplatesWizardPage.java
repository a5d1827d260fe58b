/*
 * Stand-in for the PHP tooling's (PDT) NewPhpTemplatesWizardPage (not served by any registry): lists the
 * templates of its context type from the PHP template store (the org.eclipse.ui.editors.templates
 * contributions) and compiles the chosen one.
 */
package org.eclipse.php.internal.ui.wizards;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.php.internal.ui.preferences.PreferenceConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

public class NewPhpTemplatesWizardPage extends WizardPage {

	private static final String LAST_TEMPLATE = "newFileTemplateName"; //$NON-NLS-1$
	private static ContributionContextTypeRegistry registry;
	private static TemplateStore store;

	protected Button fUseTemplateButton;
	protected String fLastSelectedTemplateName;
	private TableViewer fViewer;
	private Text fPreview;
	/** Only a page that restores the last template (not one that presets its own) remembers the choice. */
	private boolean fRemember;

	public NewPhpTemplatesWizardPage() {
		super("NewPhpTemplatesWizardPage"); //$NON-NLS-1$
		setTitle("PHP File Templates"); //$NON-NLS-1$
		setDescription("Select a template for the new file."); //$NON-NLS-1$
	}

	protected String getTemplateContextTypeId() {
		return "php_new_file_context"; //$NON-NLS-1$
	}

	static synchronized TemplateStore getTemplateStore() {
		if (store == null) {
			registry = new ContributionContextTypeRegistry();
			registry.addContextType("php_new_file_context"); //$NON-NLS-1$
			store = new ContributionTemplateStore(registry, PreferenceConstants.getPreferenceStore(),
					"org.eclipse.php.ui.editor.templates"); //$NON-NLS-1$
			try {
				store.load();
			} catch (IOException e) {
				Platform.getLog(NewPhpTemplatesWizardPage.class).error(e.getMessage(), e);
			}
		}
		return store;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		fUseTemplateButton = new Button(composite, SWT.CHECK);
		fUseTemplateButton.setText("&Use PHP Template"); //$NON-NLS-1$
		fUseTemplateButton.addListener(SWT.Selection, e -> enableTemplates());
		fViewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		fViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		fViewer.setContentProvider(ArrayContentProvider.getInstance());
		fViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((Template) element).getName() + " - " + ((Template) element).getDescription(); //$NON-NLS-1$
			}
		});
		fViewer.setInput(getTemplateStore().getTemplates(getTemplateContextTypeId()));
		fViewer.addSelectionChangedListener(e -> {
			Template template = (Template) ((IStructuredSelection) e.getSelection()).getFirstElement();
			if (template != null) {
				fLastSelectedTemplateName = template.getName();
			}
			fPreview.setText(template == null ? "" : template.getPattern()); //$NON-NLS-1$
		});
		fPreview = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		fPreview.setLayoutData(data);
		setControl(composite);
		loadLastSavedPreferences();
	}

	protected void loadLastSavedPreferences() {
		fRemember = true;
		fLastSelectedTemplateName = PreferenceConstants.getPreferenceStore().getString(LAST_TEMPLATE);
		fUseTemplateButton.setSelection(fLastSelectedTemplateName.length() > 0);
		enableTemplates();
	}

	protected void enableTemplates() {
		boolean use = fUseTemplateButton.getSelection();
		fViewer.getControl().setEnabled(use);
		fPreview.setEnabled(use);
		Template template = findTemplate();
		fViewer.setSelection(template == null ? StructuredSelection.EMPTY : new StructuredSelection(template), true);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			enableTemplates();
		}
		super.setVisible(visible);
	}

	private Template findTemplate() {
		Template template = fLastSelectedTemplateName == null ? null : getTemplateStore().findTemplate(fLastSelectedTemplateName);
		return template != null && template.getContextTypeId().equals(getTemplateContextTypeId()) ? template : null;
	}

	/** The chosen template evaluated with these variables, or "" when no template is used. */
	public String compileTemplate(Map<String, String> variables) throws Exception {
		Template template = fUseTemplateButton.getSelection() ? findTemplate() : null;
		if (template == null) {
			return ""; //$NON-NLS-1$
		}
		if (fRemember) {
			PreferenceConstants.getPreferenceStore().setValue(LAST_TEMPLATE, template.getName());
		}
		DocumentTemplateContext context = new DocumentTemplateContext(
				registry.getContextType(template.getContextTypeId()), new Document(), 0, 0);
		variables.forEach(context::setVariable);
		return context.evaluate(template).getString();
	}
}
