package org.weldevex.tests.runner;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;

/**
 * eclipse.application=org.weldevex.tests.uitest : starts the Eclipse IDE (org.eclipse.ui.ide.workbench) with this
 * class as the workbench's test harness. When the workbench is up (after early startup) the workbench calls
 * runTests() on its "WorkbenchTestable" thread; the JUnit run happens on the UI thread (TestableObject.runTest =
 * Display.syncExec), then testingFinished() closes the workbench.
 */
public class UiTestApplication implements IApplication, ITestHarness {
    private TestableObject testable;
    private volatile int failures = -2; // -2: harness never called

    @Override
    public Object start(IApplicationContext context) throws Exception {
        IConfigurationElement ide = Platform.getExtensionRegistry().getExtension(Platform.PI_RUNTIME,
                Platform.PT_APPLICATIONS, "org.eclipse.ui.ide.workbench").getConfigurationElements()[0];
        IApplication app = (IApplication) ide.getChildren("run")[0].createExecutableExtension("class");
        testable = PlatformUI.getTestableObject();
        testable.setTestHarness(this);
        Object rc = app.start(context);
        System.out.println("[test] the workbench returned " + rc);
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

    @Override
    public void stop() {
    }
}
