/* Stand-in for DLTK's DLTKCore (not served by any registry): entry to the script model over the workspace, buildpath
   entries, containers (resolved through org.eclipse.dltk.core.buildpathContainerInitializer), user libraries, events. */
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.ScriptProject;
import org.eclipse.dltk.internal.core.SourceModule;
import org.eclipse.dltk.internal.core.UserLibrary;

public class DLTKCore {
	public static final String PLUGIN_ID = "org.eclipse.dltk.core"; //$NON-NLS-1$
	public static final boolean DEBUG_COMPLETION = false;

	public static IScriptProject create(IProject project) {
		return project == null ? null : new ScriptProject(project);
	}

	/** The model for the workspace root, the script project, fragment or folder for a container, the source module for a PHP file. */
	public static IModelElement create(IResource resource) {
		return resource == null ? null : ModelManager.create(resource);
	}

	public static ISourceModule createSourceModuleFrom(IFile file) {
		return SourceModule.of(file);
	}

	public static IBuildpathEntry newSourceEntry(IPath path) {
		return newSourceEntry(path, BuildpathEntry.EXCLUDE_NONE);
	}

	public static IBuildpathEntry newSourceEntry(IPath path, IPath[] exclusionPatterns) {
		return new BuildpathEntry(IBuildpathEntry.BPE_SOURCE, path, BuildpathEntry.INCLUDE_ALL, exclusionPatterns, false, false);
	}

	public static IBuildpathEntry newContainerEntry(IPath containerPath) {
		return new BuildpathEntry(IBuildpathEntry.BPE_CONTAINER, containerPath, BuildpathEntry.INCLUDE_ALL,
				BuildpathEntry.EXCLUDE_NONE, false, false);
	}

	public static IBuildpathEntry newLibraryEntry(IPath path, IAccessRule[] accessRules, IBuildpathAttribute[] extraAttributes,
			IPath[] inclusionPatterns, IPath[] exclusionPatterns, boolean isExported, boolean externalLib) {
		return new BuildpathEntry(IBuildpathEntry.BPE_LIBRARY, path, inclusionPatterns, exclusionPatterns, isExported, externalLib);
	}

	/** Runs the initializers registered for the first segment of the path once per project and path; null if none set it. */
	public static IBuildpathContainer getBuildpathContainer(IPath containerPath, IScriptProject project) throws ModelException {
		try {
			return ModelManager.getBuildpathContainer(containerPath, project);
		} catch (CoreException e) {
			throw new ModelException(e);
		}
	}

	public static void setBuildpathContainer(IPath containerPath, IScriptProject[] affectedProjects,
			IBuildpathContainer[] respectiveContainers, IProgressMonitor monitor) throws ModelException {
		for (int i = 0; i < affectedProjects.length; i++) {
			ModelManager.setBuildpathContainer(containerPath, affectedProjects[i], respectiveContainers[i]);
		}
	}

	public static String[] getUserLibraryNames(IDLTKLanguageToolkit toolkit) {
		return ModelManager.getUserLibraryManager().getUserLibraryNames(toolkit);
	}

	public static String getUserLibraryVersion(String name, IDLTKLanguageToolkit toolkit) {
		UserLibrary library = ModelManager.getUserLibraryManager().getUserLibrary(name, toolkit);
		return library == null ? null : library.getVersion();
	}

	/** A built-in library is one stored as a system library (UserLibraryManager.setUserLibrary(..., true, ...)). */
	public static boolean isBuiltInUserLibrary(String name, IDLTKLanguageToolkit toolkit) {
		UserLibrary library = ModelManager.getUserLibraryManager().getUserLibrary(name, toolkit);
		return library != null && library.isSystemLibrary();
	}

	public static void addElementChangedListener(IElementChangedListener listener) {
		ModelManager.addElementChangedListener(listener);
	}

	public static void removeElementChangedListener(IElementChangedListener listener) {
		ModelManager.removeElementChangedListener(listener);
	}
}
