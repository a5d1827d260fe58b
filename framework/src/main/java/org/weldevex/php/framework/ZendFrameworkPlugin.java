/*
 * Plug-in activator. start records the shared instance, then schedules a background system job
 * that registers the contributed built-in libraries, so startup does not wait for file copying. It
 * also installs a script-model listener that drops FrameworkVariablesIndex's cached data for every
 * project a change touches. The static helpers build ERROR statuses under PLUGIN_ID, write
 * exceptions to the plug-in log, and test whether a project is an accessible project carrying the
 * Zend Framework nature.
 */
package org.weldevex.php.framework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElementDelta;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.php.internal.core.PHPLanguageToolkit;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.weldevex.php.framework.internal.core.ZendFrameworkNature;
import org.weldevex.php.framework.ui.zf2.variables.FrameworkVariablesIndex;

import com.weldevex.php.library.core.CustomBuildpathContainerInitializer;
import com.weldevex.php.library.ui.IBuiltInLibrary;

/**
 * The activator of the Zend Framework plug-in. On start it registers the contributed built-in
 * libraries as user libraries, after their container initializers have prepared their files, and
 * drops the cached controller variables of each project that changes.
 */
public class ZendFrameworkPlugin extends AbstractUIPlugin {

	/**
	 * Used as the plug-in ID of every status built here and as the bundle searched for images.
	 */
	public static final String PLUGIN_ID = "org.weldevex.php.framework"; //$NON-NLS-1$
	public static final String BUILT_IN_LIBRARIES = "com.weldevex.php.library.ui.builtInLibraries"; //$NON-NLS-1$

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside that window.
	 */
	private static ZendFrameworkPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned before the job and the listener exist, so code they run can already rely on
		// getDefault.
		plugin = this;
		Job job = new Job("Zend Framework libraries") { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				registerBuiltInLibraries();
				return Status.OK_STATUS;
			}
		};
		// A system job does not appear in the progress view; registration runs on a worker thread
		// while start returns at once.
		job.setSystem(true);
		job.schedule();
		// For each direct child of the top delta, the element's script project is looked up and
		// its cache invalidated; a change touching two projects invalidates both.
		DLTKCore.addElementChangedListener(event -> {
			for (IModelElementDelta delta : event.getDelta().getAffectedChildren()) {
				FrameworkVariablesIndex.getInstance().invalidateCache(delta.getElement().getScriptProject());
			}
		});
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static ZendFrameworkPlugin getDefault() {
		return plugin;
	}

	/**
	 * Each library element names its IBuiltInLibrary ("class") and, optionally, the container
	 * initializer ("initializer") that copies its files before the user library is set.
	 */
	private static void registerBuiltInLibraries() {
		// Each element gets its own try, so a library whose initializer or class fails is logged
		// and the remaining libraries are still registered.
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(BUILT_IN_LIBRARIES)) {
			try {
				// The initializer is optional. When present, it runs with its own path and no
				// project, before the library's entries are registered, so the files they point to
				// already exist.
				if (element.getAttribute("initializer") != null) { //$NON-NLS-1$
					CustomBuildpathContainerInitializer initializer = (CustomBuildpathContainerInitializer) element
							.createExecutableExtension("initializer"); //$NON-NLS-1$
					initializer.initialize(initializer.getPath(), null);
				}
				IBuiltInLibrary library = (IBuiltInLibrary) element.createExecutableExtension("class"); //$NON-NLS-1$
				// Registers the entries under the library's name and version for the PHP language
				// toolkit.
				ModelManager.getUserLibraryManager().setUserLibrary(library.getName(), library.getVersion(),
						library.getBuildpathEntries(), true, PHPLanguageToolkit.getDefault());
			} catch (Exception e) {
				// Catches every exception, including a ClassCastException when an attribute names
				// a class of the wrong type.
				log(e);
			}
		}
	}

	protected void initializeImageRegistry(ImageRegistry reg) {
		// The path doubles as the registry key, so callers look the image up by the same string.
		String wizban = "icons/wizban/add_ZF_lib_wiz.png"; //$NON-NLS-1$
		reg.put(wizban, imageDescriptorFromPlugin(PLUGIN_ID, wizban));
	}

	public static boolean isFrameworkProject(IProject project) {
		try {
			// isAccessible is checked first because hasNature throws for a closed or missing
			// project; any CoreException is answered as false.
			return project.isAccessible() && project.hasNature(ZendFrameworkNature.NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	public static IStatus createError(String message) {
		// Uses status code 0.
		return createError(0, message);
	}

	public static IStatus createError(int code, String message) {
		return new Status(IStatus.ERROR, PLUGIN_ID, code, message, null);
	}

	public static void log(Throwable e) {
		log(IStatus.ERROR, e);
	}

	public static void log(int severity, Throwable e) {
		// A CoreException's own status is logged as is, keeping its severity and message, and the
		// severity argument is then ignored. Any other throwable is wrapped; String.valueOf turns
		// a null message into "null".
		IStatus status = e instanceof CoreException ? ((CoreException) e).getStatus()
				: new Status(severity, PLUGIN_ID, String.valueOf(e.getMessage()), e);
		Platform.getLog(ZendFrameworkPlugin.class).log(status);
	}
}
