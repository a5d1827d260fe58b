/*
 * Drives the add-library command end to end against a local helper server. startServer launches
 * that server in its own JVM, makes it the HTTP and HTTPS proxy of this process and trusts its
 * certificate through the default HTTPS socket factory; stopServer undoes all three. addLibrary
 * runs the command while a 100 ms UI timer watches the open shells, fills the library dialog
 * through a callback and presses OK, failing on any message dialog. The tests check the registered
 * version, the getZFLibs listing, the unpacked files, the wizard's copy and how unzip treats
 * crafted archives.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IBuildpathEntry;
import org.eclipse.dltk.internal.core.BuildpathEntry;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.php.internal.core.PHPLanguageToolkit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.weldevex.php.framework.ZendFrameworkLib;
import org.weldevex.php.framework.ZendFrameworkPlugin;
import org.weldevex.php.framework.internal.core.project.ZendProjectUtils;
import org.weldevex.php.framework.ui.BrowseZFLocationDialog;

/** F23: libraries added with "Add Zend Framework Library..." from a folder or downloaded from stubs/zf-server. */
public class ZfLibrariesTest {
	/**
	 * The framework trees used as sources: ZF1 holds the Zend folder directly, while ZF2 keeps it
	 * under library, as the version test shows.
	 */
	private static final File ZF1 = source("framework.resource/resources/ZendFramework-1");
	private static final File ZF2 = source("framework/resources/2.2.1");
	private static Process server;
	/**
	 * The default HTTPS factory in force before startServer, kept so stopServer can put it back.
	 */
	private static SSLSocketFactory tls;

	private static File source(String path) {
		// Resolves two levels above the working directory. Example: user.dir /w/tests/run with
		// path stubs/x gives /w/tests/run/../../stubs/x, which normalizes to /w/stubs/x.
		return new File(System.getProperty("user.dir"), "../../" + path).toPath().normalize().toFile();
	}

	/** The stand-in server, reached as the JVM's proxy, its certificate trusted for HTTPS. */
	@BeforeClass
	public static void startServer() throws Exception {
		// Scratch directory handed to the server; trust.p12 is read from it below.
		File work = Files.createTempDirectory("zf-server").toFile();
		// Runs the server's single source file with this JDK's java launcher, passing the work
		// directory and both framework trees; stderr goes to the test output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				source("stubs/zf-server/ZfServer.java").getPath(), work.getPath(), ZF1.getPath(), ZF2.getPath())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first stdout line is taken as the port, so this blocks until the server prints it,
		// and the proxy settings below are made only after that.
		String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// Both schemes use the server as their proxy, so download requests for any host reach it.
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "localhost");
			System.setProperty(scheme + ".proxyPort", port);
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Opens the PKCS12 store with the password fixed for it, and builds trust managers from
		// its certificates.
		tmf.init(KeyStore.getInstance(new File(work, "trust.p12"), "zfserver".toCharArray()));
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		// The old factory is saved before the swap; only the HttpsURLConnection default changes,
		// not SSLContext.getDefault.
		tls = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
	}

	@AfterClass
	public static void stopServer() {
		// Teardown runs in reverse: it stops the server, restores the factory and clears the proxy
		// properties.
		server.destroy();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls);
		for (String scheme : new String[] { "http", "https" }) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
	}

	/** Runs the command; once its dialog shows, choose picks in it and OK is pressed. An error dialog fails. */
	private static void addLibrary(Consumer<Shell> choose) throws Exception {
		// This must run on the UI thread, since Display.getCurrent is used; timer callbacks fire
		// only while that thread dispatches events, here inside the command's dialogs.
		Display display = Display.getCurrent();
		// Arrays let the lambda write back: failure keeps the latest error caught, done stops the
		// polling, and poll lets the lambda schedule itself again.
		Throwable[] failure = new Throwable[1];
		boolean[] done = new boolean[1];
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			// Once done is set, the loop sees no shells and the timer is not rescheduled, so
			// polling ends after the command returns.
			for (Shell shell : done[0] ? new Shell[0] : display.getShells()) {
				// JFace windows store themselves as their shell's data; hidden or disposed shells
				// are skipped.
				Object dialog = shell.isDisposed() || !shell.isVisible() ? null : shell.getData();
				try {
					if (dialog instanceof MessageDialog) {
						// Any message dialog counts as an error: its label texts are joined into
						// the failure message, and the catch below records it.
						fail(Ui.find(shell, Label.class).stream().map(Label::getText).reduce("", String::concat));
					} else if (dialog instanceof BrowseZFLocationDialog) {
						choose.accept(shell);
						click(button(shell, "OK"));
					}
				} catch (Throwable t) {
					// Closing the shell ends the dialog, so executeCommand can return and the
					// error is thrown again on the caller's side.
					failure[0] = t;
					shell.close();
				}
			}
			if (!done[0]) {
				display.timerExec(100, poll[0]);
			}
		};
		// The first poll is scheduled before the command runs, because executeCommand does not
		// return while its dialog is open.
		display.timerExec(100, poll[0]);
		PlatformUI.getWorkbench().getService(IHandlerService.class)
				.executeCommand("org.weldevex.php.framework.addLibrary", null);
		done[0] = true;
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	private static Button button(Shell shell, String prefix) {
		// Matches by prefix, so a label with more text still matches; get throws
		// NoSuchElementException when no button fits.
		return Ui.find(shell, Button.class).stream().filter(b -> b.getText().startsWith(prefix)).findFirst().get();
	}

	private static void click(Button b) {
		// Fails with the button's text if it is disabled; setSelection alone fires no listener, so
		// the Selection event is sent by hand.
		assertTrue(b.getText(), b.isEnabled());
		b.setSelection(true);
		b.notifyListeners(SWT.Selection, new Event());
	}

	private static ZendFrameworkLib listed(String name) {
		// Null when getZFLibs has no library with exactly this name.
		return ZendProjectUtils.getZFLibs().stream().filter(l -> name.equals(l.getName())).findFirst().orElse(null);
	}

	private static String version(String library) {
		return DLTKCore.getUserLibraryVersion(library, PHPLanguageToolkit.getDefault());
	}

	@Test
	public void folderIsRegisteredWithItsVersion() throws Exception {
		// Types the ZF1 path into the dialog's first text field; the expected 1.12.3 and major
		// version 1 come from that tree.
		addLibrary(shell -> Ui.find(shell, Text.class).get(0).setText(ZF1.getPath()));
		assertEquals("1.12.3", version("ZendFramework-1"));
		assertEquals("1", listed("ZendFramework-1").getMajorVersion());
	}

	/** The dialog's version is the typed folder's; a folder choice cancelled in the browse dialog keeps it. */
	@Test
	public void dialogVersionOfTypedFolderOutlivesCancelledBrowse() {
		Display display = Display.getCurrent();
		// Opened without blocking, so this thread can go on to drive the dialog.
		BrowseZFLocationDialog dialog = new BrowseZFLocationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.setBlockOnOpen(false);
		dialog.open();
		Ui.find(dialog.getShell(), Text.class).get(0).setText(ZF1.getPath());
		boolean[] browsed = { false };
		// Posted Escape key events go to whichever native dialog has focus; the timer repeats
		// until browsed is set.
		display.timerExec(1000, new Runnable() { // Escape typed in the folder dialog that Browse... opens cancels it
			public void run() {
				if (browsed[0]) {
					return;
				}
				Event esc = new Event();
				esc.keyCode = esc.character = SWT.ESC;
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					esc.type = type;
					display.post(esc);
				}
				display.timerExec(1000, this); // again, should the dialog not have shown yet
			}
		});
		Ui.press(dialog.getShell(), "Browse...");
		// Set once Browse... has returned, which stops the Escape timer.
		browsed[0] = true;
		click(button(dialog.getShell(), "OK"));
		// The cancelled browse must leave the version read from the typed path.
		assertEquals("1.12.3", dialog.getVersion());
	}

	/** A ZF2 release downloaded, unpacked and registered; named in the preference, the project wizard copies it. */
	@Test
	public void releaseIsDownloadedAndTheWizardUsesIt() throws Exception {
		String home = System.getProperty("user.home");
		File tmp = Files.createTempDirectory("home").toFile();
		// Points user.home at a temporary directory, so the download lands under tmp, as checked
		// below; the old value is restored even if the command fails.
		System.setProperty("user.home", tmp.getPath());
		try {
			addLibrary(shell -> {
				// Clears the folder choice by hand, because click only selects and notifies the
				// button it presses.
				button(shell, "Zend Framework folder").setSelection(false);
				click(button(shell, "Download ZF2 (version 2.2.1)"));
			});
		} finally {
			System.setProperty("user.home", home);
		}
		assertEquals("2.2.1", version("ZendFramework-2.2.1"));
		assertEquals("2", listed("ZendFramework-2.2.1").getMajorVersion());
		assertTrue(new File(tmp, ".ZendStudio/ZendFramework-2.2.1/library/Zend/Version/Version.php").isFile());

		IPreferenceStore prefs = ZendFrameworkPlugin.getDefault().getPreferenceStore();
		// Names the downloaded library in the preference the wizard reads; finally resets it, so
		// later tests see the default.
		prefs.setValue("zend_framework_version", "ZendFramework-2.2.1");
		try {
			WizardDialog d = Ui.openWizard("org.weldevex.php.framework.ui.wizards.ZendFrameworkProjectCreationWizard",
					null);
			Ui.find(d.getShell(), Text.class).get(0).setText("f23");
			Ui.press(d.getShell(), "Finish");
			// Waits, with a limit of 60, until the wizard's shell is gone after Finish.
			assertTrue(Ui.waitFor(() -> d.getShell() == null, 60));
		} finally {
			prefs.setToDefault("zend_framework_version");
		}
		// The project's copy of the version file must match the source tree's text exactly.
		assertEquals(Files.readString(new File(ZF2, "library/Zend/Version/Version.php").toPath()),
				Ui.read(Ui.project("f23").getFile("vendor/ZF2/library/Zend/Version/Version.php")));
	}

	/** Versions as the dialog and getZFLibs read them: both layouts; libraries of no or an unsupported version are skipped. */
	@Test
	public void versionsOfBothLayoutsAndUnsupportedOnes() throws Exception {
		assertEquals("1.12.3", ZendProjectUtils.getFrameworkVersion(ZF1.getPath()));
		assertEquals("2.2.1", ZendProjectUtils.getFrameworkVersion(new File(ZF2, "library").getPath()));
		// One level above a framework tree there is no version file, so the result is null.
		assertNull(ZendProjectUtils.getFrameworkVersion(ZF1.getParent()));
		File zf3 = Files.createTempDirectory("zf3").toFile();
		File none = Files.createTempDirectory("none").toFile();
		new File(zf3, "Zend").mkdir();
		// A version file in the ZF1 layout that names 3.0.0; the none directory has no file at
		// all.
		Files.writeString(new File(zf3, "Zend/Version.php").toPath(), "<?php class Zend_Version { const VERSION = '3.0.0'; }");
		for (File lib : new File[] { zf3, none }) {
			// Both directories are registered as user libraries under their own names, yet
			// getZFLibs must leave out both of them.
			ZendProjectUtils.updateUserLibrary(lib.getName(), new IBuildpathEntry[] { DLTKCore.newLibraryEntry(
					new Path(lib.getPath()), BuildpathEntry.NO_ACCESS_RULES, BuildpathEntry.NO_EXTRA_ATTRIBUTES,
					BuildpathEntry.INCLUDE_ALL, BuildpathEntry.EXCLUDE_NONE, false, true) });
			assertNull(lib.getName(), listed(lib.getName()));
		}
	}

	@Test
	public void archiveEntriesOutsideTheTargetAreRefused() throws Exception {
		File dir = Files.createTempDirectory("unpack").toFile();
		File target = new File(dir, "target");
		target.mkdir();
		File zip = new File(dir, "evil.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entry name climbs out of target; unzip must throw IOException and write nothing
			// beside target.
			out.putNextEntry(new ZipEntry("../evil.php"));
			out.write("<?php".getBytes());
		}
		try {
			ZendProjectUtils.unzip(target.getPath(), zip.getPath(), new NullProgressMonitor());
			fail("entry outside the target unpacked");
		} catch (IOException e) {
			// Only an IOException passes, and dir/evil.php, where the entry would resolve, must
			// not exist.
			assertFalse(new File(dir, "evil.php").exists());
		}
	}

	/** Entries written as a stream store their sizes after the data; unpacked, they keep their content. */
	@Test
	public void streamedZipEntriesKeepTheirContent() throws Exception {
		File dir = Files.createTempDirectory("unpack").toFile();
		File zip = new File(dir, "streamed.zip");
		// ZipOutputStream writes an entry of unknown size with a data descriptor after the data,
		// so its local header holds zero sizes; unzip must still recover the content.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("Version.php"));
			out.write("<?php".getBytes());
		}
		ZendProjectUtils.unzip(dir.getPath(), zip.getPath(), new NullProgressMonitor());
		assertEquals("<?php", Files.readString(new File(dir, "Version.php").toPath()));
	}
}
