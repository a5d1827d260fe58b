/*
 * Scans a ZF2 project's controllers for framework variables and locates per-module configuration
 * files. findVariables parses every controller listed by ProjectMvcModel and runs an
 * ASTVariableFinder over each tree. It merges the results into a map keyed by the module name from
 * FrameworkVariablesIndex.getModule. The static helpers resolve a source file's module folder and
 * its config/module.config.php. They also list the project's config/autoload files ending in
 * .local.php.
 */
package org.weldevex.php.framework.ui.zf2.variables;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptFolder;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.ast.nodes.ASTParser;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.ui.Framework2Constants;
import org.weldevex.php.framework.ui.zf2.ProjectMvcModel;

public class ProjectVariablesFinder {

	public ProjectVariablesFinder() {
	}

	Map<String, FrameworkVariable[]> findVariables(IScriptProject scriptProject) throws CoreException {
		ISourceModule[] controllers = ProjectMvcModel.getControllers(scriptProject);
		Map<String, FrameworkVariable[]> allVars = new HashMap<String, FrameworkVariable[]>();
		// A controller that fails to read or parse is logged and skipped, so one bad file does not
		// stop the scan of the others.
		for( ISourceModule controller : controllers ) {
			try {
				FrameworkVariable[] newVars = getVariables(controller);
				String moduleName = FrameworkVariablesIndex
						.getModule(controller);

				addVars(allVars, moduleName, newVars );
			} catch (Exception e) {
				ZendFrameworkPlugin.log(e); 
			}
		}

		getViewActionMapping();

		return allVars;
	}

	/**
	 * Concatenates per module, keeping existing entries first. A null or empty result is dropped,
	 * so a module with no variables never gets a key. Example: 2 existing plus 3 new gives a
	 * 5-element array.
	 */
	private void addVars(Map<String, FrameworkVariable[]> allVars,
			String moduleName, FrameworkVariable[] newVars) {
		if( newVars == null || newVars.length == 0 ) return;
		
		FrameworkVariable[] module = allVars.get(moduleName);
		if (module == null) {
			allVars.put(moduleName, newVars);
		} else {
			FrameworkVariable[] tmp = new FrameworkVariable[module.length
					+ newVars.length];
			System.arraycopy(module, 0, tmp, 0, module.length);
			System.arraycopy(newVars, 0, tmp, module.length, newVars.length);
			allVars.put(moduleName, tmp);
		}
		
	}

	private Map<IFile, IFile> getViewActionMapping() {
		return null;
	}

	private FrameworkVariable[] getVariables(ISourceModule controller)
			throws CoreException, Exception {
		IFile file = (IFile) controller.getResource();
		Program parse;
		try (InputStreamReader reader = new InputStreamReader(
				file.getContents())) {
			parse = ASTParser.parse(reader);
		}
		ASTVariableFinder visitor = new ASTVariableFinder(controller);
		parse.accept(visitor);
		return visitor.getVariables();
	}

	public static IContainer getModuleFolder(ISourceModule sourceModule) {
		IResource resource = sourceModule.getResource();
		if( resource == null ) return null;
		
		IPath projRelPath = resource.getProjectRelativePath();
		// Requires more than two segments, that is, a file inside a module folder, and keeps only
		// the first two. Example: vendor/Foo/config/x.php has four segments, and removing two
		// leaves vendor/Foo.
		if( projRelPath.segmentCount() > 2 && Framework2Constants.MODULE_PATH.equals( projRelPath.segment(0) ) ) {
			return resource.getProject().getFolder(
					projRelPath.removeLastSegments(projRelPath.segmentCount()-2));
		} else if( projRelPath.segmentCount() > 2 && "vendor".equals( projRelPath.segment(0) ) ) {
			return resource.getProject().getFolder(
					projRelPath.removeLastSegments(projRelPath.segmentCount()-2));
		}
		
		return null;
	}

	public static IModelElement getModuleConfig(ISourceModule sourceModule) {
		IContainer module = getModuleFolder(sourceModule);
		if( module == null ) {
			// Without a module folder, the config is looked up by that relative name as a source
			// module in the file's own script folder.
			IScriptFolder parent = (IScriptFolder)sourceModule.getParent();
			return parent.getSourceModule("config/module.config.php"); 
		}
		IFile moduleConfigFile = module.getFile(new Path("config/module.config.php")); //$NON-NLS-1$
		// A missing config gives null here, which ZF2ServiceManager turns into an empty service
		// map.
		if( !moduleConfigFile.exists() ) return null;
		
		return DLTKCore.create(moduleConfigFile);
	}

	
	public static List<IModelElement> findLocalServiceElements(String configPath, ISourceModule sourceModule) {
		
		List<IModelElement> list = new ArrayList<IModelElement>();

		// Only direct members of config/autoload are checked, not subfolders. If members() fails,
		// the error is logged and the list stays empty.
		IFolder folder = sourceModule.getScriptProject().getProject().getFolder("config/autoload/"); //$NON-NLS-1$
		
		if( folder != null && folder.exists() ) {
			try {
				IResource[] members = folder.members();
				for (IResource resource : members) {
					if( resource.getName().endsWith(".local.php") ) { //$NON-NLS-1$ 
						list.add(DLTKCore.create(resource));
					}
				}
			} catch (CoreException e) {
				ZendFrameworkPlugin.log(e);
			}
		}
		
		return list;
	}

}
