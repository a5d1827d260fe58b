/*
 * Builds an Equinox launch from the command line and runs a single application in the calling JVM.
 * main reads the bundle path list, run directory and application id, then optionally wipes the run
 * directory. It turns every jar carrying a Bundle-SymbolicName into a "reference:" entry for
 * osgi.bundles, writes a preference customization file, and points every OSGi area into the run
 * directory. It then blocks in EclipseStarter.run and maps the application's result to the process
 * exit code.
 */
package org.weldevex.launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts Equinox (org.eclipse.osgi on the classpath) with osgi.bundles = every OSGi bundle jar in the given
 * directories / jars (reference:file: URLs) and runs eclipse.application.
 *
 * usage: Main <bundlesDir|jar>[:<bundlesDir|jar>...] <runDir> <application id> [extra eclipse args...]
 */
public final class Main {

    /** start levels / auto-start, as in an Eclipse SDK config.ini */
    private static final Map<String, String> START = Map.of(
            "org.eclipse.equinox.common", "@2:start",
            "org.apache.felix.scr", "@2:start",
            "org.eclipse.equinox.event", "@2:start",
            "org.eclipse.core.runtime", "@start",
            "com.weldevex.php.zendserver.core", "@start");

    /**
     * At least three arguments are needed, and anything from index 3 on goes to EclipseStarter.run
     * as Eclipse arguments.
     */
    public static void main(String[] args) throws Exception {
        String bundlesArg = args[0];
        Path runDir = Paths.get(args[1]).toAbsolutePath().normalize();
        String app = args[2];

        // Enabled with -Dweldevex.launcher.cleanRunDir=true. Reverse order deletes each file
        // before its parent directory, since File.delete cannot remove a directory that still has
        // contents.
        if (Boolean.getBoolean("weldevex.launcher.cleanRunDir") && Files.isDirectory(runDir)) {
            try (Stream<Path> s = Files.walk(runDir)) { // fresh workspace + configuration
                s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        List<String> entries = new ArrayList<>();
        List<Path> jars = new ArrayList<>();
        // Paths are split on the platform separator (":" on Unix, ";" on Windows). A directory
        // contributes only its own .jar files, sorted so the bundle order is repeatable, and any
        // other path is taken as a jar.
        for (String part : bundlesArg.split(File.pathSeparator)) {
            Path p = Paths.get(part).toAbsolutePath().normalize();
            if (Files.isDirectory(p)) {
                try (Stream<Path> s = Files.list(p)) {
                    jars.addAll(s.filter(f -> f.toString().endsWith(".jar")).sorted().collect(Collectors.toList()));
                }
            } else {
                jars.add(p);
            }
        }
        for (Path jar : jars) {
            Attributes a = mainAttributes(jar);
            String bsn = a == null ? null : a.getValue("Bundle-SymbolicName");
            if (bsn == null) {
                System.out.println("[launcher] skip (no OSGi manifest): " + jar.getFileName());
                continue;
            }
            // The header may carry directives, e.g. "org.foo; singleton:=true" gives "org.foo".
            bsn = bsn.split(";")[0].trim();
            if (bsn.equals("org.eclipse.osgi")) {
                continue; // the framework is the system bundle
            }
            // Fragments get no start spec because they attach to their host and cannot be started.
            // A bundle missing from START gets none either and uses the default start level 4
            // without auto-start. For example:
            // "reference:file:/b/org.eclipse.core.runtime.jar@start".
            String spec = a.getValue("Fragment-Host") != null ? "" : START.getOrDefault(bsn, "");
            entries.add("reference:" + jar.toUri() + spec);
        }

        // the product's preference defaults (web pages open in the workbench's internal browser), then those given
        String given = System.getProperty("eclipse.pluginCustomization");
        Path custom = Files.createDirectories(runDir).resolve("plugin_customization.ini");
        // The file is rewritten on every run, with the browser default first and then any given
        // customization file appended after it.
        Files.writeString(custom, "org.eclipse.ui.browser/browser-choice=0\n" + (given == null ? "" : Files.readString(Paths.get(given))));
        Map<String, String> props = new HashMap<>();
        props.put("eclipse.pluginCustomization", custom.toString());
        props.put("osgi.bundles", String.join(",", entries));
        props.put("osgi.bundles.defaultStartLevel", "4");
        // Keeping all four areas under runDir makes each run directory self-contained. osgi.clean
        // discards the cached bundle state so changed jars are read again.
        props.put("osgi.install.area", runDir.resolve("install").toUri().toString());
        props.put("osgi.configuration.area", runDir.resolve("configuration").toUri().toString());
        props.put("osgi.instance.area", runDir.resolve("workspace").toUri().toString());
        props.put("osgi.user.area", runDir.resolve("user").toUri().toString());
        props.put("eclipse.application", app);
        props.put("osgi.clean", "true");
        props.put("eclipse.consoleLog", "true");
        props.put("osgi.noShutdown", "false");
        EclipseStarter.setInitialProperties(props);

        System.out.println("[launcher] " + entries.size() + " bundles from " + bundlesArg + ", run dir " + runDir
                + ", application " + app + ", java " + System.getProperty("java.version"));
        long t0 = System.nanoTime();
        // Blocks until the application returns, and osgi.noShutdown=false lets the framework stop
        // afterwards.
        Object result = EclipseStarter.run(Arrays.copyOfRange(args, 3, args.length), null);
        System.out.printf("[launcher] application returned %s after %.1f s%n", result, (System.nanoTime() - t0) / 1e9);
        // Only an Integer 0, the usual IApplication.EXIT_OK, maps to exit code 0; any other
        // result, null included, gives 1.
        System.exit(Integer.valueOf(0).equals(result) ? 0 : 1);
    }

    /**
     * Returns null for a jar without a manifest. An unreadable or non-zip file throws IOException,
     * which ends main.
     */
    private static Attributes mainAttributes(Path jar) throws IOException {
        try (JarFile jf = new JarFile(jar.toFile())) {
            Manifest m = jf.getManifest();
            return m == null ? null : m.getMainAttributes();
        }
    }
}
