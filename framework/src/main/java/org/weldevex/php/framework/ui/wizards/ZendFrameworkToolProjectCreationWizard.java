/*
 * A project wizard whose project is created by running the zf tool through a shared session.
 * executeZendTools passes the first page's project name and location to ZendProjectUtils with that
 * session, and turns a SessionException into a logged error status. Choosing the EMPTY skeleton
 * mode also turns on Eclipse structure creation. addIncludeEntry appends one entry to a JavaScript
 * project's include path on the display thread.
 */
package org.weldevex.php.framework.ui.wizards;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.jsdt.core.IIncludePathEntry;
import org.eclipse.wst.jsdt.core.IJavaScriptProject;
import org.eclipse.wst.jsdt.core.JavaScriptModelException;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.session.Session;
import org.weldevex.php.framework.session.SessionException;
import org.weldevex.php.framework.ui.commands.SequentialSession;

public class ZendFrameworkToolProjectCreationWizard extends
		ZendFrameworkBasicProjectCreationWizard {

	/**
	 * Obtained once when the wizard is constructed and reused for every call to executeZendTools.
	 */
	private Session session = SequentialSession.getSession(); 
	
	public ZendFrameworkToolProjectCreationWizard() {
		super(false);
		setNeedsProgressMonitor(true);
	}

	
	/**
	 * Reports what the base finish returned.
	 */
	public boolean performFinish() {
		return super.performFinish();
	}
	

	
	/**
	 * Returns the status of the zf run; a SessionException is logged and returned as an error status.
	 */
	public IStatus executeZendTools(IProgressMonitor progressMonitor) {
		try {
			return ZendProjectUtils.exeZendTool(fFirstPage.getProjectName(), fFirstPage.getLocationURI(), session,
					progressMonitor);
		} catch (SessionException e) {
			ZendFrameworkPlugin.log(e);		
			return new Status(IStatus.ERROR, ZendFrameworkPlugin.PLUGIN_ID, e.getMessage(), e);
		}
	}


	@Override
	protected void skeletonModeChanged(ZendFrameworkSkeletonGroup.SkeletonMode mode) {
		super.skeletonModeChanged(mode);
		// Only EMPTY changes anything here; other modes keep whatever the base handler set.
		switch (mode) {
			case EMPTY:
				setCreateEclipseStruct(true);
				break;
			default:
				break;
		}
	}
	
	protected void finishPage(IProgressMonitor monitor)
			throws InterruptedException, CoreException {
		super.finishPage(monitor);
		
	}
	
	/**
	 * Copies the raw include path into an array one slot longer with the new entry last; for
	 * example, three entries become four, with the new one at index 3. Duplicates are not checked.
	 * The update runs inside syncExec under a busy cursor. A JavaScriptModelException raised there
	 * is kept in a one-element array and rethrown on the calling thread once syncExec returns.
	 */
	public void addIncludeEntry(final IJavaScriptProject scriptProject, IIncludePathEntry newEntry, final IProgressMonitor monitor) throws JavaScriptModelException {
        IIncludePathEntry[] rawIncludepath= scriptProject.getRawIncludepath();
        final int origLength= rawIncludepath.length;
        final IIncludePathEntry[] includePath= new IIncludePathEntry[origLength + 1];
        System.arraycopy(rawIncludepath, 0, includePath, 0, origLength);
        includePath[origLength]= newEntry;

        final JavaScriptModelException[] exception = new JavaScriptModelException[1];
        final Display display = getShell().getDisplay();
        display.syncExec(new Runnable ()
          {
            public void run ()
            {
              BusyIndicator.showWhile(display, new Runnable() {
                public void run() {                                
                    try { 
                        scriptProject.setRawIncludepath(includePath, monitor);
                    } catch (JavaScriptModelException e) {
                        exception[0] = e;
                    }
                }
              });       
            }
          });     
        if(exception[0] != null){
            throw exception[0];
        }
    }	
}
