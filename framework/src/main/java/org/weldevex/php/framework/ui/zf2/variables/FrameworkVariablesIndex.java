/*
 * Caches, per script project, the framework variables found by scanning its controllers, grouped
 * by module name, and answers lookups for a source file. A lazily created shared instance holds
 * the cache. getVariables fills a project's entry on first use through ProjectVariablesFinder, and
 * invalidateCache drops it so the next lookup rebuilds it. getModule maps a file to the module
 * name used as the key.
 */
package org.weldevex.php.framework.ui.zf2.variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendFramework;
import org.weldevex.php.framework.internal.ui.Framework2Constants;

public class FrameworkVariablesIndex {

	// debug option for tracing cache invalidation
	static final boolean DEBUG_FVINDEX = ZendFrameworkPlugin.getDefault()
			.isDebugging()
			&& "true".equalsIgnoreCase(Platform.getDebugOption(ZendFrameworkPlugin.PLUGIN_ID + "/debug/FrameworkVariablesIndex")); // $NON-NLS-1$
			

	private static FrameworkVariablesIndex instance;
	private Map<IScriptProject, Map<String, FrameworkVariable[]>> cache = new HashMap<IScriptProject, Map<String, FrameworkVariable[]>>();

	public static FrameworkVariablesIndex getInstance() {
		if (instance == null) {
			instance = new FrameworkVariablesIndex();
		}
		return instance;
	}

	public FrameworkVariable[] getVariable(ISourceModule sourceModule,
			String varName) throws CoreException {
		// Returns null whenever getVariables does; otherwise only the entries whose element name
		// equals varName, which may be several or none.
		FrameworkVariable[] vars = getVariables(sourceModule);
		List<FrameworkVariable> result = new ArrayList<FrameworkVariable>();
		if (vars == null) {
			return null;
		}

		for (FrameworkVariable var : vars) {
			if (varName.equals(var.getElementName())) {
				result.add(var);
			}
		}
		return result.toArray(new FrameworkVariable[result.size()]);
	}

	public FrameworkVariable[] getVariables(ISourceModule sourceModule)
			throws CoreException {

		IScriptProject project = sourceModule.getScriptProject();
		int ver = ZendFramework.getZendFrameworkVersion(project);
		// Only version 2 projects are indexed; any other version gives null rather than an empty
		// array.
		if (ver == 2) {
			String moduleName = getModule(sourceModule);
			if (moduleName == null) {
				return new FrameworkVariable[0];
			}
			Map<String, FrameworkVariable[]> varsByModule = cache.get(project);
			if (varsByModule == null) {
				ProjectVariablesFinder pvf = new ProjectVariablesFinder();
				varsByModule = pvf.findVariables(project);
				cache.put(project, varsByModule);
			}

			// Can be null for a module with no variables, since addVars never creates a key for an
			// empty result.
			return varsByModule.get(moduleName);
		} else {
			return null;
		}
	}

	public void invalidateCache(IScriptProject project) {
		if (DEBUG_FVINDEX) {
			System.out.println(getClass().getName() + ".invalidateCache(" //$NON-NLS-1$
					+ (project != null ? project.getElementName() : "null") + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		cache.remove(project);
	}

	public static String getModule(ISourceModule sourceModule) {
		IResource resource = sourceModule.getResource();
		if( resource == null ) return null;
		if (!(resource instanceof IFile)) {
			return null;
		}
		IFile file = (IFile) resource;

		IPath path = file.getProjectRelativePath();
		// A file in the project root has one segment and gets no module. Example:
		// MODULE_PATH/Blog/view/x.phtml gives Blog, while public/index.php gives the project name.
		if( path.segmentCount() < 2 ) return null;

		if (!Framework2Constants.MODULE_PATH.equals(path.segment(0))) {
			return resource.getProject().getName();
		} else {
			return path.segment(1);
		}
	}

}
