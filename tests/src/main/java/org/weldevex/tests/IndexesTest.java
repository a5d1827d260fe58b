/*
 * Checks what the framework indexes report for the shared ZF1 and ZF2 projects that CodeAssistTest
 * builds: flags on controller types, action and view helper lookups, the services named in a ZF2
 * module config and the variables a ZF2 controller sets. Source is written through
 * CodeAssistTest.file just before each query, so every index is read after a change.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.weldevex.tests.CodeAssistTest.ZF2_CONTROLLER;
import static org.weldevex.tests.CodeAssistTest.file;
import static org.weldevex.tests.CodeAssistTest.zf1;
import static org.weldevex.tests.CodeAssistTest.zf2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.weldevex.php.framework.internal.model.FrameworkProjectModel;
import org.weldevex.php.framework.ui.zf2.locatorbinding.ServicesIndex;
import org.weldevex.php.framework.ui.zf2.variables.FrameworkVariable;
import org.weldevex.php.framework.ui.zf2.variables.FrameworkVariablesIndex;

/** F19: the framework's indexing visitor marks the types the model builds; F20: the ZF2 services and variables indexes. */
public class IndexesTest {
	/**
	 * The Album controller path in the ZF2 project; module rewrites this one file, so each call
	 * replaces the previous content.
	 */
	static final String ALBUM = "module/Album/src/Album/Controller/AlbumController.php";

	@BeforeClass
	public static void projects() throws Exception {
		CodeAssistTest.projects();
	}

	/**
	 * Builds the controller from the ZF2_CONTROLLER template with its | marker replaced by text.
	 */
	private static ISourceModule module(String text) throws Exception {
		return (ISourceModule) DLTKCore.create(file(zf2, ALBUM, ZF2_CONTROLLER.replace("|", text)));
	}

	@Test
	public void frameworkTypesMarked() throws Exception {
		ISourceModule c = (ISourceModule) DLTKCore.create(
				file(zf1, "application/controllers/IndexController.php", CodeAssistTest.controller("")));
		// The first type in the module must carry the ZF_CONTROLLER bit.
		assertTrue((c.getTypes()[0].getFlags() & FrameworkProjectModel.ZF_CONTROLLER) != 0);
		IScriptProject p = DLTKCore.create(zf1);
		assertEquals(List.of("Zend_Controller_Action_Helper_Redirector"),
				List.of(FrameworkProjectModel.getActionHelperNamesBySuffix(p, "Redirector")));
		// The suffix Abstract must match no helper names.
		assertEquals(0, FrameworkProjectModel.getActionHelperNamesBySuffix(p, "Abstract").length);
		assertEquals("url", FrameworkProjectModel.getViewHelperMethods(p, "ur")[0].getElementName());
	}

	@Test
	public void servicesOfTheModuleConfig() throws Exception {
		Map<String, String> services = ServicesIndex.getServices(module(""));
		assertEquals("Album\\Model\\AlbumTable", services.get("AlbumTable"));
		assertEquals("Album\\Model\\CacheFactory", services.get("AlbumCache"));
		assertEquals("Zend\\Mvc\\Application", services.get("application"));
	}

	@Test
	public void controllerVariablesFollowChanges() throws Exception {
		assertEquals(List.of("albums"), variables(module("")));
		// Once the setVariable line is added, title is reported ahead of albums.
		assertEquals(List.of("title", "albums"), variables(module("$this->layout()->setVariable('title', 1);")));
	}

	private static List<String> variables(ISourceModule m) throws Exception {
		FrameworkVariable[] vars = FrameworkVariablesIndex.getInstance().getVariables(m);
		return Arrays.stream(vars).map(FrameworkVariable::getElementName).collect(Collectors.toList());
	}
}
