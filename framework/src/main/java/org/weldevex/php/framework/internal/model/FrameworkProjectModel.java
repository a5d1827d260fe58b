/*
 * Classifies Zend Framework 1 classes and answers code-assist queries about them. During indexing,
 * setZFModifiers ORs single-bit markers into a class's flags, based on its name, its superclass
 * names and its declared methods. The query methods search the project scope for types carrying a
 * marker, recheck the bit, and derive helper names from the text after the last underscore. They
 * return helper types, their names, field-like elements for $this->_helper->name, or view-helper
 * methods matching a prefix. isController and isHelperBroker combine the markers with name checks.
 */
package org.weldevex.php.framework.internal.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ITypeHierarchy;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.search.ISearchEngine;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.php.core.compiler.PHPFlags;
import org.eclipse.php.internal.core.model.PhpModelAccess;
import org.eclipse.php.internal.core.typeinference.FakeField;
import org.weldevex.php.framework.ZendFrameworkPlugin;

/**
 * Zend Framework 1 knowledge over the script model: the indexing visitor marks ZF types with the
 * modifiers below (from their names and superclasses); code assist queries the marked types of a
 * project and its libraries. A helper's name is the last part of its class name, e.g.
 * "redirector" for Zend_Controller_Action_Helper_Redirector.
 */
public class FrameworkProjectModel {

	/**
	 * Each marker is its own bit, so a type can carry several; the queries test them with a
	 * bitwise AND.
	 */
	public static final int ZF_CONTROLLER = 1 << 26;
	public static final int ZF_ACTION_HELPER = 1 << 27;
	public static final int ZF_VIEW_HELPER = 1 << 28;
	public static final int ZF_HELPER_BROKER = 1 << 29;

	private static final String CONTROLLER = "Zend_Controller_Action"; //$NON-NLS-1$
	private static final String ACTION_HELPER = "Zend_Controller_Action_Helper_Abstract"; //$NON-NLS-1$
	private static final String VIEW_HELPER = "Zend_View_Helper_Abstract"; //$NON-NLS-1$
	private static final String HELPER_BROKER = "Zend_Controller_Action_HelperBroker"; //$NON-NLS-1$

	/**
	 * Only classes are marked, abstract ones as helper brokers alone; a view helper must declare
	 * its helper method (Zend_View_Helper_Url::url).
	 */
	public static int setZFModifiers(TypeDeclaration type, int flags) {
		// Anything that is not a class, such as an interface, comes back with its flags unchanged.
		if (!PHPFlags.isClass(flags)) {
			return flags;
		}
		String name = type.getName();
		List<String> supers = new ArrayList<String>();
		for (String s : type.getSuperClassNames()) {
			// A leading backslash is removed, so "\Zend_Controller_Action" and
			// "Zend_Controller_Action" compare equal.
			supers.add(s.startsWith("\\") ? s.substring(1) : s); //$NON-NLS-1$
		}
		// Tested before the abstract check, so an abstract broker class or subclass is still
		// marked.
		if (HELPER_BROKER.equals(name) || supers.contains(HELPER_BROKER)) {
			flags |= ZF_HELPER_BROKER;
		}
		// Abstract classes get no marker other than the helper-broker one.
		if (PHPFlags.isAbstract(flags)) {
			return flags;
		}
		// && binds tighter than ||. A class is marked either when it names Zend_Controller_Action
		// as a superclass, or when its name ends in Controller and it has some superclass. For
		// example, IndexController extends My_Base qualifies, but IndexController with no
		// superclass does not.
		if (supers.contains(CONTROLLER) || name.endsWith("Controller") && !supers.isEmpty()) { //$NON-NLS-1$
			flags |= ZF_CONTROLLER;
		}
		// The name alone is enough: My_Action_Helper_Foo is marked even without the abstract
		// helper superclass.
		if (supers.contains(ACTION_HELPER) || name.contains("_Action_Helper_")) { //$NON-NLS-1$
			flags |= ZF_ACTION_HELPER;
		}
		if (supers.contains(VIEW_HELPER) || name.contains("_View_Helper_")) { //$NON-NLS-1$
			for (MethodDeclaration method : type.getMethods()) {
				// For Zend_View_Helper_Url, the helper name is "Url", so a method named url
				// qualifies regardless of case; a class without such a method is not marked.
				if (method.getName().equalsIgnoreCase(helperName(name))) {
					flags |= ZF_VIEW_HELPER;
				}
			}
		}
		return flags;
	}

	/**
	 * First trusts the indexed marker, then walks every class in the hierarchy by simple name,
	 * which also catches indirect subclasses of Zend_Controller_Action.
	 */
	public static boolean isController(IType type, ITypeHierarchy hierarchy) throws ModelException {
		if ((type.getFlags() & ZF_CONTROLLER) != 0) {
			return true;
		}
		for (IType t : hierarchy.getAllClasses()) {
			if (CONTROLLER.equals(t.getElementName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHelperBroker(IType type, ITypeHierarchy hierarchy) throws ModelException {
		// True for the broker class itself, by exact name, or for any type carrying the broker
		// marker.
		return HELPER_BROKER.equals(type.getElementName()) || (type.getFlags() & ZF_HELPER_BROKER) != 0;
	}

	public static IType[] getActionHelperTypesBySuffix(IScriptProject project, String suffix) {
		List<IType> result = new ArrayList<IType>();
		// Compares the helper name case-insensitively: suffix "redirector" matches
		// Zend_Controller_Action_Helper_Redirector.
		for (IType type : findTypes(project, ZF_ACTION_HELPER)) {
			if (helperName(type.getElementName()).equalsIgnoreCase(suffix)) {
				result.add(type);
			}
		}
		return result.toArray(new IType[result.size()]);
	}

	public static String[] getActionHelperNamesBySuffix(IScriptProject project, String suffix) {
		IType[] types = getActionHelperTypesBySuffix(project, suffix);
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			names[i] = types[i].getElementName();
		}
		return names;
	}

	/**
	 * A field per action helper whose name starts with the prefix, as $this->_helper->redirector
	 * reaches it.
	 */
	public static IModelElement[] getActionHelperFieldsAndMethods(IScriptProject project, String prefix) {
		Map<String, IModelElement> result = new LinkedHashMap<String, IModelElement>();
		for (IType type : findTypes(project, ZF_ACTION_HELPER)) {
			String name = helperName(type.getElementName());
			// Only the first letter is lowercased: "Redirector" becomes "redirector", and
			// "FlashMessenger" becomes "flashMessenger".
			name = name.substring(0, 1).toLowerCase() + name.substring(1);
			// The first type found for a name wins. The LinkedHashMap keeps search order, and a
			// second type with the same helper name adds nothing.
			if (startsWith(name, prefix) && !result.containsKey(name)) {
				result.put(name, new FakeField(type, name));
			}
		}
		return result.values().toArray(new IModelElement[result.size()]);
	}

	/**
	 * The helper methods of the view helpers (e.g. url() of Zend_View_Helper_Url) starting with
	 * the prefix.
	 */
	public static IMethod[] getViewHelperMethods(IScriptProject project, String prefix) {
		List<IMethod> result = new ArrayList<IMethod>();
		try {
			// A ModelException stops the collection; whatever was gathered before it is still
			// returned.
			for (IType type : findTypes(project, ZF_VIEW_HELPER)) {
				for (IMethod method : type.getMethods()) {
					String name = method.getElementName();
					if (name.equalsIgnoreCase(helperName(type.getElementName())) && startsWith(name, prefix)) {
						result.add(method);
					}
				}
			}
		} catch (ModelException e) {
			ZendFrameworkPlugin.log(e);
		}
		return result.toArray(new IMethod[result.size()]);
	}

	private static List<IType> findTypes(IScriptProject project, int flag) {
		List<IType> result = new ArrayList<IType>();
		try {
			// An empty prefix with the PREFIX rule matches every name, so the marker flag does the
			// filtering.
			for (IType type : PhpModelAccess.getDefault().findTypes("", ISearchEngine.MatchRule.PREFIX, flag, 0, //$NON-NLS-1$
					SearchEngine.createSearchScope(project), null)) {
				// The bit is rechecked on each returned type, so only types that actually carry it
				// are kept.
				if ((type.getFlags() & flag) != 0) {
					result.add(type);
				}
			}
		} catch (ModelException e) {
			ZendFrameworkPlugin.log(e);
		}
		return result;
	}

	private static String helperName(String typeName) {
		// Takes the text after the last underscore. A name with no underscore is returned whole,
		// since lastIndexOf gives -1 and the substring starts at 0.
		return typeName.substring(typeName.lastIndexOf('_') + 1);
	}

	private static boolean startsWith(String name, String prefix) {
		// The prefix test ignores case, and an empty prefix matches every name.
		return name.toLowerCase().startsWith(prefix.toLowerCase());
	}
}
