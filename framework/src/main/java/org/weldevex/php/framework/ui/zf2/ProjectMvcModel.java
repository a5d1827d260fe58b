/*
 * Walks the DLTK script model of a project to find Zend Framework 2 MVC parts: controllers, views,
 * modules, vendor modules and config files. Each finder passes an anonymous visitor to accept,
 * collects matches into a local list and returns it as an array; the visitor returns false on the
 * element type it looks for, so that element's children are not visited, and true elsewhere. The
 * is* predicates classify one element by project-relative path segments, file names or, for
 * controllers, the class hierarchy of its declared types.
 */
package org.weldevex.php.framework.ui.zf2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.IProjectFragment;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceType;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.Framework2Constants;

public class ProjectMvcModel {

	/**
	 * The whole project is visited and results are filtered by the path prefix of parent's
	 * resource, so parent must have a corresponding resource.
	 */
	public static ISourceModule[] getControllers(IModelElement parent)
			throws CoreException {
		final List<ISourceModule> controllers = new ArrayList<ISourceModule>();
		final IScriptProject project = parent.getScriptProject();
		final IResource resource = parent.getCorrespondingResource();
		final IPath parentPath = resource.getFullPath();
		project.accept(new IModelElementVisitor() {

			public boolean visit(IModelElement element) {
				if (element instanceof ISourceModule) {
					ISourceModule mod = (ISourceModule) element;
					// isController runs first and rejects modules without a resource, so the
					// getResource call after it is not null.
					if (isController(mod)
							&& parentPath.isPrefixOf(mod.getResource()
									.getFullPath())) {
						controllers.add(mod);
					}
					return false;
				} else {
					return true;
				}
			}

		});
		return controllers.toArray(new ISourceModule[controllers.size()]);
	}

	/**
	 * Collects script folders exactly two segments deep under the module path constant, e.g.
	 * <MODULE_PATH>/Album.
	 */
	public static IScriptFolder[] getModules(IScriptProject scriptProject)
			throws CoreException {
		final List<IScriptFolder> modules = new ArrayList<IScriptFolder>();
		scriptProject.accept(new IModelElementVisitor() {

			public boolean visit(IModelElement element) {
				if (element instanceof IScriptFolder) {
					IScriptFolder mod = (IScriptFolder) element;
					if (isModule(mod)) {
						modules.add(mod);
					}
					return false;
				} else {
					return true;
				}
			}

		});
		return modules.toArray(new IScriptFolder[modules.size()]);
	}

	public static IScriptFolder[] getVendorModules(IScriptProject scriptProject)
			throws ModelException {
		return getInProjectVendorModules(scriptProject);
	}

	/**
	 * Applies the same Module.php test, but only inside external project fragments.
	 */
	private static IScriptFolder[] getBuildPathVendorModules(
			IScriptProject scriptProject) throws ModelException {
		IProjectFragment[] projectFragments = scriptProject
				.getProjectFragments();
		final List<IScriptFolder> modules = new ArrayList<IScriptFolder>();
		for (IProjectFragment frag : projectFragments) {
			if (frag.isExternal()) {
				frag.accept(new IModelElementVisitor() {

					public boolean visit(IModelElement element) {
						if (element instanceof IScriptFolder) {
							IScriptFolder mod = (IScriptFolder) element;
							if (isVendorModule(mod)) {
								modules.add(mod);
							}
							return false;
						} else {
							return true;
						}
					}

				});
			}
		}

		return modules.toArray(new IScriptFolder[modules.size()]);
	}

	/**
	 * Visits the whole project and keeps each script folder that directly contains a Module.php
	 * file.
	 */
	public static IScriptFolder[] getInProjectVendorModules(
			IScriptProject scriptProject) throws ModelException {
		final List<IScriptFolder> modules = new ArrayList<IScriptFolder>();
		scriptProject.accept(new IModelElementVisitor() {

			public boolean visit(IModelElement element) {
				if (element instanceof IScriptFolder) {
					IScriptFolder mod = (IScriptFolder) element;
					if (isVendorModule(mod)) {
						modules.add(mod);
					}
					return false;
				} else {
					return true;
				}
			}

		});

		return modules.toArray(new IScriptFolder[modules.size()]);
	}

	/**
	 * Works like getControllers, but keeps modules with a 'view' segment in their path; isView
	 * rejects modules without a resource first.
	 */
	public static ISourceModule[] findViews(IModelElement parent)
			throws CoreException {
		final List<ISourceModule> views = new ArrayList<ISourceModule>();
		final IScriptProject project = parent.getScriptProject();
		final IResource resource = parent.getCorrespondingResource();
		final IPath parentPath = resource.getFullPath();
		project.accept(new IModelElementVisitor() {

			public boolean visit(IModelElement element) {
				if (element instanceof ISourceModule) {
					ISourceModule mod = (ISourceModule) element;
					if (isView(mod)
							&& parentPath.isPrefixOf(mod.getResource()
									.getFullPath())) {
						views.add(mod);
					}
					return false;
				}
				return true;
			}

		});
		return views.toArray(new ISourceModule[views.size()]);
	}

	/**
	 * A 'view' segment at any depth counts, e.g. module/Application/view/index.phtml; a segment
	 * such as 'views' does not.
	 */
	public static boolean isView(ISourceModule module) {
		IResource resource = module.getResource();
		if (resource == null) {
			return false;
		}
		IPath projRelPath = resource.getProjectRelativePath();
		for (String seg : projRelPath.segments()) {
			if (seg.equals("view")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isController(ISourceModule module) {
		IResource resource = module.getResource();
		if (resource == null) {
			return false;
		}
		return isOfType(module, "Zend\\Mvc\\Controller\\AbstractController", //$NON-NLS-1$
				new NullProgressMonitor());
	}

	/**
	 * Builds a supertype hierarchy for each SourceType declared in the module and compares each
	 * class's fully qualified name, joined with backslashes, with name; the first match returns
	 * true. A ModelException is logged and counts as no match.
	 */
	private static boolean isOfType(ISourceModule module, String name,
			IProgressMonitor monitor) {
		IModelElement[] children = null;
		try {
			IType[] allTypes = module.getAllTypes();
			if (allTypes != null) {
				for (IType type : allTypes) {
					if (type instanceof SourceType) {
						SourceType sourceType = (SourceType) type;
						IType[] supertypes = sourceType
								.newSupertypeHierarchy(monitor).getAllClasses();
						if (supertypes != null && supertypes.length > 0) {
							for (IType aType : supertypes) {
								if (name.equals(aType
										.getFullyQualifiedName("\\"))) {
									return true;
								}
							}
						}
					}
				}
			} else {
				return false;
			}
		} catch (ModelException e) {
			ZendFrameworkPlugin.log(e);
			return false;
		}
		return false;
	}

	/**
	 * E.g. segments [MODULE_PATH, 'Album'] give true; the module folder itself or anything deeper
	 * gives false.
	 */
	public static boolean isModule(IScriptFolder module) {
		IResource resource = module.getResource();
		if (resource == null) {
			return false;
		}
		IPath projRelPath = resource.getProjectRelativePath();
		return projRelPath.segmentCount() == 2
				&& Framework2Constants.MODULE_PATH.equals(projRelPath.segment(0));
	}

	/**
	 * Checks the folder's direct children for an element named exactly Module.php; if the children
	 * cannot be read the result is false.
	 */
	public static boolean isVendorModule(IScriptFolder module) {
		module.getSourceModule("Module.php"); //$NON-NLS-1$
		IModelElement[] children;
		try {
			children = module.getChildren();
		} catch (ModelException e) {
			return false;
		}
		for (IModelElement c : children) {
			if ("Module.php".equals(c.getElementName())) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * True for files ending in config.php whose parent folder is named config, e.g.
	 * config/application.config.php or module/Album/config/module.config.php.
	 */
	public static boolean isConfig(ISourceModule module) {
		IResource resource = module.getResource();
		if (resource == null) {
			return false;
		}
		return "config".equals(resource.getParent().getName()) //$NON-NLS-1$
				&& resource.getName().endsWith("config.php"); //$NON-NLS-1$
	}
}
