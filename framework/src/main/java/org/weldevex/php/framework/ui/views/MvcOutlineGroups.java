/*
 * Builds the children of one outline group node (models, views, controllers or modules) for a
 * script model element, using a different strategy for Zend Framework version 1 and version 2. For
 * version 1, getChildren walks the element's resource tree in a background Job and blocks until
 * the Job finishes. An IMvcFilter picks the files, and either whole source modules (views) or
 * their types (models, controllers) are collected. For version 2, views and controllers come from
 * ProjectMvcModel, and controllers are narrowed to types that declare an action method. Equality
 * and hashing use only the group and the element, so two nodes built for the same pair match in a
 * viewer.
 */
package org.weldevex.php.framework.ui.views;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.php.internal.core.PHPToolkitUtil;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.zf2.ProjectMvcModel;

public class MvcOutlineGroups {

    public IScriptProject getScriptProject() {
        return element.getScriptProject();
    }

    /**
     * Each constant carries a lowercase label that getText returns.
     */
    enum Groups {
        GROUP_MODELS("model"), //$NON-NLS-1$
        GROUP_VIEWS("view"), //$NON-NLS-1$
        GROUP_CONTROLLERS("controller"), //$NON-NLS-1$
        GROUP_MODULES("module"); //$NON-NLS-1$

        private final String text;

        private Groups(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    };

    private final Groups group;
    private IModelElement element;
    private final List<IType> types;
    /**
     * Sorted with the comparator set up in the constructor, so elements that share a name are kept
     * only once.
     */
    private final TreeSet<IModelElement> childrenList;
    /**
     * Selects the lookup strategy in getChildren: 1 and 2 have their own branches, and any other
     * value gives every group an empty child array.
     */
    private int zfVer;

    /**
     * Defaults to version 1, so children come from the resource-walking search.
     */
    MvcOutlineGroups(IModelElement element, Groups group) {
        this(element, group, 1);
    }

    MvcOutlineGroups(IModelElement element, Groups group, int zfVer) {
        this.element = element;
        this.group = group;
        this.zfVer = zfVer;
        this.types = new ArrayList<IType>();
        // Equal element names compare as 0, so the set keeps only the first of them; different
        // names are ordered by their OS path strings rather than by name.
        this.childrenList = new TreeSet<IModelElement>(new Comparator<IModelElement>() {
            public int compare(IModelElement o1, IModelElement o2) {
                if (o1.getElementName().compareTo(o2.getElementName()) != 0)
                    return o1.getPath().toOSString().compareTo(o2.getPath().toOSString());
                return 0;
            }
        });
    }

    public Groups getGroup() {
        return group;
    }

    protected Object[] getChildren() {
        if (element != null) {
            final IResource resource = element.getResource();
            // A missing or inaccessible resource gives the shared empty array before any search
            // starts.
            if (resource != null && resource.exists() && resource.isAccessible()) {
                final List<IModelElement> results = new ArrayList<IModelElement>();
                IMvcFilter mvcFilter = null;

                switch (group) {
                case GROUP_MODELS:
                    // Models are searched only for version 1; for version 2 the empty results list
                    // is returned.
                    if (zfVer == 1) {
                        mvcFilter = new MvcModelFilter();
                        executeSearchJob(resource, results, mvcFilter);
                    }
                    break;
                case GROUP_VIEWS:
                    if (zfVer == 1) {
                        mvcFilter = new MvcViewFilter();
                        executeSearchJob(resource, results, mvcFilter);
                    } else if (zfVer == 2) {
                        try {
                            // The cast requires the element to be an IScriptFolder when version 2
                            // is used. On CoreException the error is logged and the break returns
                            // the empty results.
                            return ProjectMvcModel.findViews((IScriptFolder) element);
                        } catch (CoreException e) {
                            ZendFrameworkPlugin.log(e);
                        }
                    }
                    break;
                case GROUP_CONTROLLERS:
                    if (zfVer == 1) {
                        mvcFilter = new MvcControllerFilter();
                        executeSearchJob(resource, results, mvcFilter);
                    } else if (zfVer == 2) {
                        try {
                            ISourceModule[] ctrls = ProjectMvcModel.getControllers(element);
                            // This local list hides the field of the same name, so the field is
                            // left untouched.
                            List<IType> types = new ArrayList<IType>();
                            for (ISourceModule module : ctrls) {
                                IType[] mtypes = module.getAllTypes();
                                if (mtypes != null) {
                                    for (IType mtype : mtypes) {
                                        // Types with no method whose name ends in "action" are
                                        // left out, so helper classes in a controller file do not
                                        // appear.
                                        if (isController(mtype)) {
                                            types.add(mtype);
                                        }
                                    }
                                }
                            }
                            return types.toArray();
                        } catch (CoreException e) {
                            ZendFrameworkPlugin.log(e);
                        }
                    }
                    break;
                // The modules group never lists children here.
                case GROUP_MODULES:
                    break;
                }

                // For version 1 the list is complete by this point, because executeSearchJob joins
                // its Job before returning.
                return results.toArray();

            }
            return MVCContentProvider.EMPTY;
        }
        // Reached only when element is null, and it returns the current contents of childrenList.
        return childrenList.toArray();
    }

    /**
     * Lowercases each method name before testing the suffix, so "indexAction" becomes
     * "indexaction" and matches. A null method array counts as no methods.
     */
    private boolean isController(IType mtype) throws ModelException {
        IMethod[] methods = mtype.getMethods();
        if (methods != null) {
            for (IMethod m : methods) {
                if (m.getElementName().toLowerCase().endsWith("action")) { //$NON-NLS-1$
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Schedules the search as a Job and then joins it, so the caller's thread waits until the walk
     * ends. The results list is filled from the Job's thread and read only after the join.
     */
    private void executeSearchJob(final IResource resource, final List<IModelElement> results,
            final IMvcFilter mvcFilter) {
        /* job in different thread */
        Job findJob = new Job("") { //$NON-NLS-1$

            public IStatus run(IProgressMonitor monitor) {
                try {
                    resource.accept(new IResourceVisitor() {

                        public boolean visit(IResource resource) throws CoreException {
                            // Returning false stops the visitor from descending, so an
                            // inaccessible folder hides its whole subtree.
                            if (!resource.isAccessible()) {
                                return false;
                            }

                            // Folders only pass through to the final return true, which lets the
                            // walk go deeper.
                            if (resource.getType() == IResource.FILE) {
                                if (mvcFilter.filterResource(resource)) {
                                    IFile file = (IFile) resource;
                                    if (PHPToolkitUtil.isPhpFile(file)) {
                                        ISourceModule sourceModule = DLTKCore.createSourceModuleFrom(file);

                                        // Views are listed as whole source modules, and their
                                        // types are not expanded.
                                        if (mvcFilter instanceof MvcViewFilter) {
                                            results.add(sourceModule);
                                            return true;
                                        }

                                        // getAllTypes also includes nested types, so each one
                                        // becomes its own child.
                                        IType[] allTypes = sourceModule.getAllTypes();
                                        for (IType type : allTypes) {
                                            results.add(type);
                                        }
                                    }
                                }
                            }
                            return true;
                        }

                    });
                } catch (CoreException e) {
                    // A CoreException ends the walk, but the Job still reports OK and keeps
                    // whatever results were gathered so far.
                    ZendFrameworkPlugin.log(e);
                }

                return Status.OK_STATUS;
            }

        };
        findJob.schedule();

        /* wait for findJob completion */
        try {
            findJob.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the error is logged and the caller may read a partial
            // list.
            ZendFrameworkPlugin.log(e);
        }
    }

    protected static final Object[] NO_CHILDREN = new Object[0];

    /**
     * Always true, so a viewer shows every group node as expandable even when it later has no
     * children.
     */
    public boolean hasChildren() {
        return true;
    }

    /**
     * Combines the same two fields that equals compares; zfVer is not part of it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((group == null) ? 0 : group.hashCode());
        result = prime * result + ((element == null) ? 0 : element.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MvcOutlineGroups other = (MvcOutlineGroups) obj;
        if (group == null) {
            if (other.group != null)
                return false;
        } else if (!group.equals(other.group))
            return false;
        if (element == null) {
            if (other.element != null)
                return false;
        } else if (!element.equals(other.element))
            return false;
        return true;
    }

}
