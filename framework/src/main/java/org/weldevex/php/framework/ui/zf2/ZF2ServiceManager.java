/*
 * Collects service names and the class or factory each maps to from a module configuration file,
 * for a given configuration key. The element overload reads the file's contents, parses them as
 * PHP, and walks the tree with a ConfigReader. It then flattens the invokables and factories
 * branches under the key into one map. The source-module overload finds the module config through
 * ProjectVariablesFinder and passes it to the element overload. Every failure path gives an empty
 * map, not an exception.
 */
package org.weldevex.php.framework.ui.zf2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.php.internal.core.ast.nodes.ASTParser;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.ui.zf2.variables.ProjectVariablesFinder;

public class ZF2ServiceManager {

	/**
	 * Accepts either a storage-backed element or one whose resource is an existing workspace file;
	 * any other element, or null, gives an empty map. Those empty results come from
	 * Collections.emptyMap, so callers cannot add to them.
	 */
	public static Map<String, String> findServiceManagerInvokables(
			String configPath, IModelElement moduleConfig) {
		if (moduleConfig == null) {
			return Collections.emptyMap();
		}

		try {
			InputStream is = null;
			if (moduleConfig instanceof IStorage) {
				is = ((IStorage) moduleConfig).getContents();
			} else {
				IResource res = moduleConfig.getResource();
				if (res.exists() && res instanceof IFile) {
					is = ((IFile) res).getContents();
				}
			}
			if (is == null) {
				return Collections.emptyMap();
			}

			Program parse;
			// Closing the reader also closes the content stream once parsing is done.
			try (InputStreamReader reader = new InputStreamReader(is)) {
				parse = ASTParser.parse(reader);
			}
			ConfigReader visitor = new ConfigReader();
			parse.accept(visitor);

			TreeNode cfg = visitor.getConfiguration();
			Map<String, String> result = new HashMap<String, String>();

			// invokables
			TreeNode invokables = cfg.find(configPath + "/invokables"); //$NON-NLS-1$ 
			if (invokables != null) {
				Map<String, String> flatChildren = invokables.getFlatChildren();
				result.putAll(flatChildren);
			}

			// factories
			TreeNode factories = cfg.find(configPath + "/factories"); //$NON-NLS-1$
			if (factories != null) {
				Map<String, String> flatChildren = factories.getFlatChildren();
				result.putAll(flatChildren);
			}

			if (result.size() > 0) {
				return result;
			}

		} catch (CoreException e) {
			ZendFrameworkPlugin.log(e);
		} catch (Exception e) {
			// other exceptions from the parser
			ZendFrameworkPlugin.log(e);
		}
		return Collections.emptyMap();
	}

	public static List<IModelElement> findLocalServiceElements(
			String configPath, ISourceModule sourceModule) {
		return ProjectVariablesFinder.findLocalServiceElements(configPath,
				sourceModule);
	}

	public static Map<String, String> findServiceManagerInvokables(
			String configPath, ISourceModule sourceModule) {		
		// The module config is added even when null, because the element overload turns null into
		// an empty map.
		List<IModelElement> list = new ArrayList<IModelElement>();

		IModelElement moduleConfig = ProjectVariablesFinder
				.getModuleConfig(sourceModule);
		
		list.add(moduleConfig);
		
		Map<String, String> result = new HashMap<String, String>();
		for (IModelElement modelElement : list) {
			result.putAll(findServiceManagerInvokables(configPath, modelElement));
		}
		return result;
	}
}
