/* Stand-in for the Zend Framework version API (http://framework.weldevex.com/api/zf-version[?v=2]) and the release
   downloads (https://packages.zendframework.com/releases/...), reached as the JVM's HTTP(S) proxy. It zips each given
   library root into ZendFramework-<version>.zip (version read from its Version.php), answers a version request with
   the highest version it holds of that major, serves the archives, and ends TLS itself with a certificate it makes.
   usage: java ZfServer.java <work dir> <library root>... ; prints its port, writes <work dir>/trust.p12 (password zfserver) */
import java.io.*;
import java.lang.module.ModuleDescriptor;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.net.ssl.*;

/**
 * Each accepted connection is served on its own thread; a CONNECT request is answered with 200,
 * the same socket is wrapped in server-side TLS and handed back to serve, so tunneled HTTPS
 * requests and plain HTTP requests take the same path. Every answer carries a Content-Length and
 * closes the connection, and anything other than a version request or a held archive gets a 404
 * with an empty body.
 */
public class ZfServer {
	static final Map<String, File> archives = new HashMap<>();
	static SSLSocketFactory tls;

	public static void main(String[] args) throws Exception {
		File dir = new File(args[0]);
		dir.mkdirs();
		for (int i = 1; i < args.length; i++) {
			zip(new File(args[i]), dir);
		}
		File keys = new File(dir, "server.p12");
		if (!keys.exists()) {
			keytool("-genkeypair", "-keyalg", "RSA", "-dname", "CN=packages.zendframework.com", "-validity", "3650",
					"-ext", "SAN=dns:packages.zendframework.com", "-keystore", keys.getPath());
			keytool("-exportcert", "-keystore", keys.getPath(), "-file", dir + "/server.cer");
			keytool("-importcert", "-noprompt", "-file", dir + "/server.cer", "-keystore", dir + "/trust.p12");
		}
		KeyStore ks = KeyStore.getInstance(keys, "zfserver".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "zfserver".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		tls = ctx.getSocketFactory();
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.out.println(server.getLocalPort());
		System.out.flush();
		while (true) {
			Socket s = server.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
		cmd.addAll(List.of(args));
		cmd.addAll(List.of("-alias", "zf", "-storetype", "PKCS12", "-storepass", "zfserver"));
		if (new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start()
				.waitFor() != 0) {
			throw new IOException("keytool failed: " + cmd);
		}
	}

	static String version(File root) throws IOException {
		for (String f : new String[] { "library/Zend/Version.php", "library/Zend/Version/Version.php" }) {
			Path p = new File(root, f).toPath();
			if (Files.exists(p)) {
				Matcher m = Pattern.compile("const\\s+VERSION\\s*=\\s*['\"]([^'\"]+)").matcher(Files.readString(p));
				if (m.find()) {
					return m.group(1);
				}
			}
		}
		throw new IOException("no Zend Framework library in " + root);
	}

	/** Stored entries, folders before their files, as a release zip holds them. */
	static void zip(File root, File dir) throws IOException {
		String name = "ZendFramework-" + version(root);
		File zip = new File(dir, name + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
				java.util.stream.Stream<Path> files = Files.walk(root.toPath())) {
			for (Path p : (Iterable<Path>) files.sorted()::iterator) {
				boolean folder = Files.isDirectory(p);
				String rel = root.toPath().relativize(p).toString();
				ZipEntry e = new ZipEntry(name + (rel.isEmpty() ? "" : "/" + rel) + (folder ? "/" : ""));
				byte[] data = folder ? new byte[0] : Files.readAllBytes(p);
				CRC32 crc = new CRC32();
				crc.update(data);
				e.setMethod(ZipEntry.STORED);
				e.setSize(data.length);
				e.setCrc(crc.getValue());
				out.putNextEntry(e);
				out.write(data);
			}
		}
		archives.put(name.substring("ZendFramework-".length()), zip);
	}

	static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) >= 0 && c != '\n';) {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	static void serve(Socket s) {
		try (s) {
			InputStream in = s.getInputStream();
			String[] request = line(in).split(" ");
			while (!line(in).isEmpty()) {
			}
			OutputStream out = s.getOutputStream();
			if (request[0].equals("CONNECT")) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				out.flush();
				SSLSocket t = (SSLSocket) tls.createSocket(s, request[1].split(":")[0], s.getPort(), true);
				t.setUseClientMode(false);
				serve(t);
				return;
			}
			URI uri = URI.create(request[1]);
			byte[] body = null;
			Matcher release = Pattern.compile("/releases/ZendFramework-([^/]+)/ZendFramework-\\1\\.zip")
					.matcher(uri.getPath());
			if (uri.getPath().equals("/api/zf-version")) {
				String major = "v=2".equals(uri.getQuery()) ? "2" : "1";
				body = archives.keySet().stream().filter(v -> v.startsWith(major + "."))
						.max(Comparator.comparing(ModuleDescriptor.Version::parse)).map(String::getBytes).orElse(null);
			} else if (release.matches() && archives.containsKey(release.group(1))) {
				body = Files.readAllBytes(archives.get(release.group(1)).toPath());
			}
			out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
					+ (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n").getBytes());
			if (body != null) {
				out.write(body);
			}
			out.flush();
		} catch (IOException e) {
			System.err.println(e);
		}
	}
}
