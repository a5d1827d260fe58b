/*
 * Wizard that creates a controller by running the zf command-line tool rather than writing files
 * itself. A single page collects the controller name and the project. On finish, the command is
 * queued on the sequential session in the project's location.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.weldevex.php.framework.FrameworkMessages;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.session.Command;
import org.weldevex.php.framework.session.SessionException;
import org.weldevex.php.framework.ui.commands.CommandFactory;
import org.weldevex.php.framework.ui.commands.SequentialSession;
import org.weldevex.php.framework.ui.wizards.page.ZendFrameworkToolControllerCreationPage;

public class NewZendFrameworkToolControllerWizard extends Wizard implements
		INewWizard {

	protected IStructuredSelection selection;
	ZendFrameworkToolControllerCreationPage page1;
	private SequentialSession session;

	public NewZendFrameworkToolControllerWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(FrameworkMessages.NewControllerWizard_title);

		session = SequentialSession.getSession();
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		page1 = new ZendFrameworkToolControllerCreationPage(FrameworkMessages.NewControllerWizard_title, selection);
		addPage(page1);
	}

	@Override
	public boolean performFinish() {
		// The returned status is not checked, so finish always reports true and the wizard closes.
		// A failed context change or queue is only logged.
		executeZendTools();

		return true;
	}


	private IStatus executeZendTools() {
		// Builds the command text with the page's name appended unchanged; for example, a name of
		// Index gives zf create controller Index.
		String fullCommandString = new StringBuilder()
				.append("zf create controller ") //$NON-NLS-1$
				.append ( page1.getControllerName() )
				.toString();
		Command command = CommandFactory.getCommand(fullCommandString);

		// execute command in the project's context through the sequential
		// session
		try {
			// The context is switched before queuing so the command is tied to the project's
			// location URI. If changeContext throws, the command is never queued.
			session.changeContext ( page1.getControllerProject().getLocationURI() );
			session.queueCommand(command, null);
		} catch (SessionException e) {
			ZendFrameworkPlugin.log(e);
		}
		return Status.OK_STATUS;
	}


}
