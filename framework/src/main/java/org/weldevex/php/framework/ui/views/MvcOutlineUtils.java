/*
 * Static tests that sort a workspace resource into model, controller or view, using path segments,
 * the method names in its PHP types, or its file extension.
 */
package org.weldevex.php.framework.ui.views;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;

public class MvcOutlineUtils {

    /**
     * Lowercase suffix that lowercased method names are matched against, so any mix of letter case
     * passes.
     */
    private static final String ACTION = "action"; //$NON-NLS-1$

    public static final String CONTROLLERS = "controller"; //$NON-NLS-1$
    public static final String MODELS = "model"; //$NON-NLS-1$
    public static final String ZF_MODEL_CLASS_NAME = "Zend_Db_Table_Abstract"; //$NON-NLS-1$
    public static final String ZF_CONTROLLER_CLASS_NAME = "Zend_Controller_Action"; //$NON-NLS-1$
    public static final String PHTML = "PHTML"; //$NON-NLS-1$


    /**
     * True for an accessible file with any project-relative segment containing "model", such as
     * "application/models/User.php".
     */
    public static boolean isModel(IResource resource) {
        return (checkContainingDirectory(resource, MODELS));
    }

    /**
     * Requires both tests in order, so the model parse runs only for files under a matching path.
     */
    public static boolean isController(IResource resource) {
        if (checkContainingDirectory(resource, CONTROLLERS)) {
            if (isContainingActionMethods(resource)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only an accessible IFile whose extension equals PHTML ignoring case; a null
     * resource, a folder or a file with no extension gives false.
     */
    public static boolean isView(IResource resource) {
        if (resource != null && resource.isAccessible() && resource instanceof IFile) {
            if (resource.getFileExtension() != null && resource.getFileExtension().equalsIgnoreCase(PHTML)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only top-level types are checked; any of them with an action method makes the result true. A
     * ModelException on one type moves on to the next.
     */
    private static boolean isContainingActionMethods(IResource resource) {
        if (resource.isAccessible() && resource.getType() == IResource.FILE) {
            try {
                // A resource that does not map to a source module leaves types null, and the
                // method returns false.
                IModelElement modelElement = DLTKCore.create(resource);
                IType[] types = null;
                if (modelElement instanceof ISourceModule) {
                    types = ((ISourceModule) modelElement).getTypes();
                }
                if (types != null) {
                    for (IType type : types) {
                        try {
                            IMethod[] methods = type.getMethods();
                            for (IMethod method : methods) {
                                if (method.getElementName().toLowerCase().endsWith(ACTION)) {
                                    return true;
                                }
                            }
                        } catch (ModelException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (ModelException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The file name is a segment too, so "UserModel.php" at the project root also passes the
     * "model" test. Each segment is lowercased before the substring check.
     */
    private static boolean checkContainingDirectory(IResource resource, String type) {
        if (resource.isAccessible() && resource.getType() == IResource.FILE) {
            IPath path = resource.getProjectRelativePath();
            for (String segment : path.segments()) {
                if (segment.toLowerCase().contains(type)) {
                    return true;
                }
            }
        }
        return false;
    }

}
