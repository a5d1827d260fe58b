package org.weldevex.tests.runner;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;

/**
 * eclipse.application=org.weldevex.tests.uitest : starts the real application (default the Eclipse IDE,
 * org.eclipse.ui.ide.workbench) with this class as the workbench's test harness. When the workbench is up (after
 * early startup) the workbench calls runTests() on its "WorkbenchTestable" thread; the JUnit run happens on the UI
 * thread (TestableObject.runTest = Display.syncExec), then testingFinished() closes the workbench.
 */
public class UiTestApplication implements IApplication, ITestHarness {
    private TestableObject testable;
    private volatile int failures = -2; // -2: harness never called

    @Override
    public Object start(IApplicationContext context) throws Exception {
        String appId = System.getProperty("weldevex.tests.app", "org.eclipse.ui.ide.workbench");
        IApplication app = application(appId);
        System.out.println("[test] starting " + appId + " with the test harness");
        testable = PlatformUI.getTestableObject();
        testable.setTestHarness(this);
        Object rc = app.start(context);
        System.out.println("[test] " + appId + " returned " + rc);
        if (failures == -2) {
            System.out.println("[test] ERROR: the workbench ended before the tests ran");
        }
        return failures == 0 ? EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void runTests() {
        testable.testingStarting();
        try {
            List<Class<?>> classes = TestRunner.discover();
            testable.runTest(() -> failures = TestRunner.run(classes));
        } catch (Throwable t) {
            System.out.println("[test] ERROR running tests: " + t);
            t.printStackTrace(System.out);
            failures = -1;
        } finally {
            TestRunner.saveWorkspace();
            testable.testingFinished();
        }
    }

    private static IApplication application(String id) throws Exception {
        IExtension ext = Platform.getExtensionRegistry().getExtension(Platform.PI_RUNTIME, Platform.PT_APPLICATIONS, id);
        if (ext == null) {
            throw new IllegalArgumentException("application not found: " + id);
        }
        for (IConfigurationElement app : ext.getConfigurationElements()) {
            for (IConfigurationElement run : app.getChildren("run")) {
                return (IApplication) run.createExecutableExtension("class");
            }
        }
        throw new IllegalArgumentException("no <run> in " + id);
    }

    @Override
    public void stop() {
    }
}
