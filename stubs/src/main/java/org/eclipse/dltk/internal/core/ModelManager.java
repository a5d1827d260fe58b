/* Stand-in for DLTK's ModelManager (not served by any registry): element creation from resources, buildpath containers
   per project, element-changed listeners, the PHP indexing visitors and the user library manager. */
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.BuildpathContainerInitializer;
import org.eclipse.dltk.core.ElementChangedEvent;
import org.eclipse.dltk.core.IBuildpathContainer;
import org.eclipse.dltk.core.IElementChangedListener;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.index2.IIndexingRequestor.DeclarationInfo;
import org.eclipse.php.core.index.PhpIndexingVisitorExtension;
import org.eclipse.php.internal.core.PHPCorePlugin;
import org.eclipse.php.internal.core.PHPToolkitUtil;

public class ModelManager {
	private static final UserLibraryManager USER_LIBRARIES = new UserLibraryManager();
	private static final Map<IScriptProject, Map<IPath, IBuildpathContainer>> CONTAINERS = new HashMap<>();
	private static final ListenerList<IElementChangedListener> LISTENERS = new ListenerList<>();
	private static boolean listening;
	private static List<PhpIndexingVisitorExtension> visitors;

	public static UserLibraryManager getUserLibraryManager() {
		return USER_LIBRARIES;
	}

	public static IModelElement create(IResource resource) {
		switch (resource.getType()) {
		case IResource.ROOT:
			return new Model();
		case IResource.PROJECT:
			return new ScriptProject((IProject) resource);
		case IResource.FOLDER:
			ProjectFragment f = new ScriptProject(resource.getProject()).fragmentFor(resource.getFullPath());
			IPath relative = resource.getFullPath().removeFirstSegments(f.getPath().segmentCount());
			return relative.isEmpty() ? f : new ScriptFolder(f, relative);
		default:
			return PHPToolkitUtil.isPhpFile(resource) ? SourceModule.of((IFile) resource) : null;
		}
	}

	public static IBuildpathContainer getBuildpathContainer(IPath path, IScriptProject project) throws CoreException {
		synchronized (CONTAINERS) {
			IBuildpathContainer c = CONTAINERS.computeIfAbsent(project, p -> new HashMap<>()).get(path);
			if (c != null) {
				return c;
			}
		}
		for (IConfigurationElement e : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.dltk.core.buildpathContainerInitializer")) { //$NON-NLS-1$
			if (path.segment(0).equals(e.getAttribute("id"))) { //$NON-NLS-1$
				((BuildpathContainerInitializer) e.createExecutableExtension("class")).initialize(path, project); //$NON-NLS-1$
			}
		}
		synchronized (CONTAINERS) {
			return CONTAINERS.get(project).get(path);
		}
	}

	public static void setBuildpathContainer(IPath path, IScriptProject project, IBuildpathContainer container) {
		synchronized (CONTAINERS) {
			CONTAINERS.computeIfAbsent(project, p -> new HashMap<>()).put(path, container);
		}
	}

	/**
	 * Deltas here come only from workspace POST_CHANGE events, hooked once on the first added
	 * listener, whereas DLTK also fires reconcile deltas for working copies and lets listeners
	 * filter by event type.
	 */
	public static void addElementChangedListener(IElementChangedListener listener) {
		synchronized (LISTENERS) {
			if (!listening) {
				ResourcesPlugin.getWorkspace().addResourceChangeListener(ModelDelta::resourceChanged,
						IResourceChangeEvent.POST_CHANGE);
				listening = true;
			}
		}
		LISTENERS.add(listener);
	}

	public static void removeElementChangedListener(IElementChangedListener listener) {
		LISTENERS.remove(listener);
	}

	static void fire(ModelDelta delta) {
		ElementChangedEvent event = new ElementChangedEvent(delta);
		for (IElementChangedListener l : LISTENERS) {
			SafeRunner.run(() -> l.elementChanged(event));
		}
	}

	static int typeFlags(TypeDeclaration type) {
		DeclarationInfo info = new DeclarationInfo(IModelElement.TYPE, type.getModifiers());
		for (PhpIndexingVisitorExtension v : visitors()) {
			SafeRunner.run(() -> v.modifyDeclaration(type, info));
		}
		return info.flags;
	}

	private static synchronized List<PhpIndexingVisitorExtension> visitors() {
		if (visitors == null) {
			visitors = new ArrayList<>();
			for (IConfigurationElement e : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.eclipse.php.core.phpIndexingVisitors")) { //$NON-NLS-1$
				try {
					visitors.add((PhpIndexingVisitorExtension) e.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException ex) {
					PHPCorePlugin.log(ex);
				}
			}
		}
		return visitors;
	}
}
