/*
 * Calls the server plug-in's event-file reader, XML parsers, HTTP event listener, launch setup and
 * server parameters directly, using fixture files from the test bundle's data folder. zip builds
 * temporary archives in which every file entry carries either the event XML or, for
 * eventGroup.xsd, the schema. event parses the fixture against that schema, and the parsing, base
 * URL and launch tests all use its result. openHandles reads the links under /proc/self/fd, so the
 * open-handle checks need that file system.
 */
package org.weldevex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.php.internal.server.core.Server;
import org.junit.Test;
import org.osgi.framework.FrameworkUtil;

import com.weldevex.php.zendserver.core.Activator;
import com.weldevex.php.zendserver.core.EventDebugParametersInitializer;
import com.weldevex.php.zendserver.core.eventfile.ZendServerFile;
import com.weldevex.php.zendserver.core.jetty.EventHandler;
import com.weldevex.php.zendserver.core.model.ServerEvent;
import com.weldevex.php.zendserver.core.model.TracerInfoDOMParser;
import com.weldevex.php.zendserver.core.model.TracerNodeInfo;
import com.weldevex.php.zendserver.core.model.ZendServerParameters;
import com.weldevex.php.zendserver.exception.XMLParseException;
import com.weldevex.php.zendserver.utils.ServerRequestUtils;
import com.weldevex.php.zendserver.utils.ServerSecurityException;
import com.weldevex.php.zendserver.utils.XMLParser;

/** Jobs Z1-Z7 of the Zend Server plug-in, called as another plug-in calls them. */
public class ZendServerTest {

	static File data(String path) throws Exception {
		// toFileURL turns the bundle entry into a real file on disk, so the file can be read by
		// path.
		return new File(FileLocator.toFileURL(FrameworkUtil.getBundle(ZendServerTest.class).getEntry("data/" + path)).toURI());
	}

	private static File zip(String... entries) throws Exception {
		File f = File.createTempFile("event", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Entries ending with a slash are folders and get no content.
				if (!entry.endsWith("/")) {
					// Only the entry named eventGroup.xsd gets the schema; every other file entry,
					// such as trace.amf or dump_1, gets the event XML.
					out.write(Files.readAllBytes(data("zendserver/" + (entry.equals("eventGroup.xsd") ? entry : "event.xml")).toPath()));
				}
			}
		}
		return f;
	}

	/** The file handles this process holds open on the file. */
	private static long openHandles(File f) throws Exception {
		// Each link in this folder names the file that an open descriptor points to, and the try
		// block closes the listing stream.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(f.toPath());
				} catch (IOException closed) {
					return false;
				}
			}).count();
		}
	}

	private static ServerEvent event() throws Exception {
		try (InputStream in = new java.io.FileInputStream(data("zendserver/event.xml"))) {
			return new XMLParser().parseAgainstSchema(in, data("zendserver/eventGroup.xsd").getPath());
		}
	}

	@Test
	public void z1EventFileAcceptsOnlyEventEntriesAndExtractsThem() throws Exception {
		// These four entry names make a valid archive.
		File events = zip("event.xml", "trace.amf", "eventGroup.xsd", "dump_1");
		ZendServerFile file = new ZendServerFile(events.getPath());
		assertTrue(file.isValid());
		// A count of zero shows that isValid closed the archive, and the same check is repeated
		// after the extraction below.
		assertEquals("archive left open by isValid", 0, openHandles(events));
		assertEquals(Files.readString(data("zendserver/event.xml").toPath()), Files.readString(file.getEventFile().toPath()));
		assertTrue(Files.readString(file.getXSDFile().toPath()).contains("xs:schema"));
		assertNotNull(file.getTraceFile());
		assertEquals("archive left open by the extraction", 0, openHandles(events));

		// A file with another name, such as notes.txt, or a folder entry makes the archive
		// invalid.
		assertFalse(new ZendServerFile(zip("event.xml", "notes.txt").getPath()).isValid());
		assertFalse(new ZendServerFile(zip("event.xml", "dir/").getPath()).isValid());
		// A missing archive is reported as invalid and gives a null event file instead of
		// throwing.
		ZendServerFile missing = new ZendServerFile(new File("no-such-event.zip").getAbsolutePath());
		assertFalse(missing.isValid());
		assertNull(missing.getEventFile());
	}

	@Test
	public void z2EventXmlIsValidatedAndRead() throws Exception {
		ServerEvent e = event();
		assertEquals("function-error", e.getEventType());
		assertEquals("42", e.getIssueId());
		assertEquals("www.example.test", e.getServerName());
		assertEquals("listAction", e.getFunctionName());
		assertEquals("/var/www/app/controllers/IndexController.php", e.getServerFileName());
		assertEquals("17", e.getEventLineNo());
		assertEquals("critical", e.getSeverity());
		assertEquals("GET", e.getRequestMethod());
		// Parameters, cookies and headers are returned as maps keyed by name.
		assertEquals(Map.of("page", "2"), e.getRequestParameters());
		assertEquals(Map.of("PHPSESSID", "abc"), e.getCookies());
		assertEquals(Map.of("HTTP_HOST", "www.example.test", "CONTENT_TYPE", "text/plain"), e.getRequestHeaders());
		assertEquals("page=2", e.getRawData());
		assertEquals("http://www.example.test:8080/index/list?page=2", e.getFullUrl());
	}

	@Test
	public void z2BaseUrlRules() throws Exception {
		ServerEvent e = event();
		// An empty value and a non-numeric port are both refused.
		assertFalse(e.setBaseURL(""));
		assertFalse(e.setBaseURL("Local.Test:port"));
		// A host with a port is accepted, gets the http scheme and a lower-cased host, and
		// replaces only the front of the full URL, keeping the event's path and query.
		assertTrue(e.setBaseURL("Local.Test:81"));
		assertEquals("http://local.test:81/index/list?page=2", e.getFullUrl());
		// A full https address is stored exactly as given.
		assertTrue(e.setBaseURL("https://secure.test"));
		assertEquals("https://secure.test", e.getBaseURL());
		// null is accepted and restores the base built from the event's own host and port.
		assertTrue(e.setBaseURL(null));
		assertEquals("http://www.example.test:8080", e.getBaseURL());
	}

	@Test
	public void z2InvalidDocumentRaisesParseException() throws Exception {
		// The only change is a non-numeric line value, which the schema must reject.
		String xml = Files.readString(data("zendserver/event.xml").toPath()).replace("<line>17</line>", "<line>seventeen</line>");
		try {
			new XMLParser().parseAgainstSchema(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
					data("zendserver/eventGroup.xsd").getPath());
			fail("schema error not reported");
		} catch (XMLParseException expected) {
		}
	}

	@Test
	public void z3TokenAndRefusedStatus() throws Exception {
		// Status 1 returns the token.
		String ok = "<response><status>1</status><token>t0k3n</token></response>";
		assertEquals("t0k3n", new XMLParser().getToken(new ByteArrayInputStream(ok.getBytes(StandardCharsets.UTF_8))));
		String refused = "<response><status>0</status><message>Wrong password</message><token>x</token></response>";
		// Status 0 throws, and the exception message is the response's message element even though
		// a token is present.
		try {
			new XMLParser().getToken(new ByteArrayInputStream(refused.getBytes(StandardCharsets.UTF_8)));
			fail("status 0 accepted");
		} catch (ServerSecurityException e) {
			assertEquals("Wrong password", e.getMessage());
		}
	}

	@Test
	public void z4TracerNodeInfo() throws Exception {
		String xml = "<node><fileName>/a/b.php</fileName><lineNum>12</lineNum><funcName>run</funcName><fileId>7</fileId></node>";
		TracerNodeInfo info = new TracerInfoDOMParser().getStudioModel(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("/a/b.php", info.getFileName());
		// lineNum is returned as an int, while fileId remains a string.
		assertEquals(12, info.getLineNum());
		assertEquals("run", info.getFuncName());
		assertEquals("7", info.getFileId());
	}

	@Test
	public void z5ListenerStartedByTheActivatorPassesEventsToObservers() throws Exception {
		assertNotNull("bundle active", Activator.getDefault());
		// With a capacity of one, the first event fills the queue and offer drops any later ones
		// instead of blocking the notifying thread.
		BlockingQueue<Object> received = new ArrayBlockingQueue<Object>(1);
		Observer observer = (o, arg) -> received.offer(arg);
		EventHandler.observable.addObserver(observer);
		try {
			String xml = "<event><issueId>42</issueId></event>";
			// The event XML is URL-encoded into the xmlData parameter and sent to the listener's
			// default port on the loopback address.
			URL url = new URL("http://127.0.0.1:" + Activator.getDefaultPort() + "/?xmlData=" + URLEncoder.encode(xml, "UTF-8"));
			// The listener may still be starting, so the request is retried up to 50 times,
			// sleeping 200 ms after each refused connection. The loop stops as soon as the
			// observer has received something.
			for (int i = 0; received.isEmpty() && i < 50; i++) {
				try {
					// NO_PROXY keeps any configured proxy from taking the loopback request.
					HttpURLConnection c = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
					c.getResponseCode();
					c.disconnect();
				} catch (java.io.IOException notYetListening) {
					Thread.sleep(200);
				}
			}
			// The observer must receive the sent XML string unchanged within five seconds.
			assertEquals(xml, received.poll(5, TimeUnit.SECONDS));
		} finally {
			// The observable is static and outlives the test, so the observer is removed in every
			// case.
			EventHandler.observable.deleteObserver(observer);
		}
	}

	@Test
	public void z6LaunchConfigurationFromEventIsReadBack() throws Exception {
		ServerEvent event = event();
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("org.eclipse.php.debug.core.launching.webPageLaunch").newInstance(null, "event");
		// The event's request is written into the configuration, and the initializer reads it back
		// through a Launch.
		ServerRequestUtils.setLaunchConfigWithEvent(config, event);
		Launch launch = new Launch(config, "debug", null);
		EventDebugParametersInitializer init = new EventDebugParametersInitializer();
		assertEquals(new URL("http://www.example.test:8080/index/list?page=2"), init.getRequestURL(launch));
		assertEquals("GET", init.getRequestMethod(launch));
		assertEquals(event.getRequestHeaders(), init.getRequestHeaders(launch));
		assertEquals(event.getCookies(), init.getRequestCookies(launch));
		assertEquals(event.getRequestParameters(), init.getRequestParameters(launch));
		assertEquals("page=2", init.getRequestRawData(launch));
		Hashtable<String, String> debug = init.getDebugParameters(launch);
		// The event launch stops at the event's line, 17, through a line breakpoint and sets no
		// debug_stop.
		assertEquals("17", debug.get("debug_line_bp"));
		assertNull(debug.get("debug_stop"));
		assertEquals("10137", debug.get("debug_port"));
		assertNotNull(debug.get("debug_host"));
		assertEquals("1", debug.get("start_debug"));

		// createDebugQuery appends start_debug=1 right after the existing query and, unlike the
		// event launch, includes debug_stop=1.
		String query = ServerRequestUtils.createDebugQuery("http://www.example.test/index.php?a=1");
		assertTrue(query, query.startsWith("http://www.example.test/index.php?a=1&start_debug=1&"));
		assertTrue(query, Arrays.asList(query.split("&")).contains("debug_stop=1"));
	}

	@Test
	public void z7ServerParameters() throws Exception {
		// A bare Server carries only the three attributes set here.
		Server server = new Server();
		server.setAttribute("zendserver_defaulturl", "/ZS");
		server.setAttribute("tunnelReturnHost", "tunnel.test");
		server.setAttribute("autoConnectTunnel", "true");
		String[] zend = new ZendServerParameters(ZendServerParameters.ZEND_SERVER_ENABLED_NAME, server).getParameters();
		// The enabled parameters are exactly two strings: the first ends with the default URL
		// attribute and the second with the listener's default port.
		assertEquals(2, zend.length);
		assertTrue(zend[0], zend[0].endsWith("/ZS"));
		assertTrue(zend[1], zend[1].endsWith(Activator.getDefaultPort()));
		// The tunnelling parameters end with the return host and then the auto-connect flag.
		String[] tunnel = new ZendServerParameters(ZendServerParameters.TUNNELLING_ENABLED_NAME, server).getParameters();
		assertTrue(tunnel[0], tunnel[0].endsWith("tunnel.test"));
		assertTrue(tunnel[1], tunnel[1].endsWith("true"));
	}
}
