/*
 * Finds the *Test classes in this bundle, filters them by the weldevex.tests property, and runs
 * them through one JUnitCore. discover builds the sorted list that run takes. run prints a PASS or
 * FAIL line for each test, each failure's trace and a summary. saveWorkspace saves the workspace
 * and only logs an error if the save fails.
 */
package org.weldevex.tests.runner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Finds the *Test classes packed in this bundle and runs them with JUnit 4; prints "N passed, N failed". */
final class TestRunner {
    private TestRunner() {
    }

    /** -Dweldevex.tests=SimpleName,SimpleName... restricts the classes (empty: all). */
    static List<Class<?>> discover() throws ClassNotFoundException {
        Bundle b = FrameworkUtil.getBundle(TestRunner.class);
        // Splits on commas with any spaces around them; an unset or blank property gives [""],
        // which means no filter. Example: " A , B" trims to "A , B" and splits into [A, B].
        List<String> only = Arrays.asList(System.getProperty("weldevex.tests", "").trim().split("\\s*,\\s*"));
        List<Class<?>> out = new ArrayList<>();
        // Recursive search; findEntries can return null when nothing matches, hence the null
        // check.
        Enumeration<URL> e = b.findEntries("org/weldevex/tests", "*Test.class", true);
        while (e != null && e.hasMoreElements()) {
            String path = e.nextElement().getPath(); // /org/weldevex/tests/FooTest.class
            // Example: /org/weldevex/tests/runner/XTest.class becomes
            // org.weldevex.tests.runner.XTest.
            String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
            String simple = name.substring(name.lastIndexOf('.') + 1);
            // Nested classes, which have $ in their names, are skipped; with a filter, only listed
            // simple names pass.
            if (name.contains("$") || (!only.get(0).isEmpty() && !only.contains(simple))) {
                continue;
            }
            out.add(b.loadClass(name));
        }
        // Sorted by full name, so the order stays the same from run to run.
        out.sort((x, y) -> x.getName().compareTo(y.getName()));
        return out;
    }

    /** avoids "The workspace will exit with unsaved changes" at shutdown */
    static void saveWorkspace() {
        try {
            org.eclipse.core.resources.ResourcesPlugin.getWorkspace().save(true, null);
        } catch (Exception e) {
            System.out.println("[test] workspace save failed: " + e);
        }
    }

    /** @return number of failures, or -1 if nothing ran */
    static int run(List<Class<?>> classes) {
        System.out.println("[test] running " + classes.size() + " classes inside OSGi: " + classes);
        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            // Per-test state, reset in testStarted; a single listener instance serves every test,
            // and JUnitCore reports them one after another.
            private long t0;
            private boolean failed;

            @Override
            public void testStarted(Description d) {
                t0 = System.nanoTime();
                failed = false;
            }

            @Override
            public void testFailure(Failure f) {
                failed = true;
            }

            @Override
            public void testFinished(Description d) {
                // Time is measured from start to finish in milliseconds; failed tells whether
                // testFailure came in between.
                System.out.printf("[test] %s %s.%s (%d ms)%n", failed ? "FAIL" : "PASS", d.getTestClass().getSimpleName(),
                        d.getMethodName(), (System.nanoTime() - t0) / 1_000_000);
            }
        });
        Result r = core.run(classes.toArray(new Class<?>[0]));
        for (Failure f : r.getFailures()) {
            System.out.println("[test] FAILURE " + f.getTestHeader() + ": " + f.getMessage());
            System.out.println(f.getTrace());
        }
        int failed = r.getFailureCount();
        System.out.println("[test] " + r.getRunCount() + " run, " + r.getIgnoreCount() + " ignored, " + r.getRunTime() + " ms");
        System.out.println((r.getRunCount() - failed) + " passed, " + failed + " failed");
        // Zero tests run is kept apart from zero failures; UiTestApplication treats any result
        // other than 0 as a failed run.
        return r.getRunCount() == 0 ? -1 : failed;
    }
}
