package org.weldevex.php.framework;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;

/**
 * A Zend Framework library of a supported version: its name, container path and, for an
 * embedded one, its folder in the bundle. Libraries sort by version.
 */
public class ZendFrameworkLib implements Comparable<ZendFrameworkLib> {

	private static final Pattern VERSION = Pattern.compile("([12])\\.(\\d+)(?:\\.(\\d+))?.*"); //$NON-NLS-1$

	public String name;
	public IPath path;
	private final int[] version;
	private URL realpath;
	private boolean userLib;
	private boolean buildIn;

	private ZendFrameworkLib(int[] version) {
		this.version = version;
	}

	/**
	 * "1.12.3" or "2.2.1" (a suffix such as "dev" is allowed); anything else is unsupported.
	 */
	public static ZendFrameworkLib parseVersion(String version) throws UnSupportVersionException {
		Matcher m = version == null ? null : VERSION.matcher(version.trim());
		if (m == null || !m.matches()) {
			throw new UnSupportVersionException(version);
		}
		return new ZendFrameworkLib(new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				m.group(3) == null ? 0 : Integer.parseInt(m.group(3)) });
	}

	public String getMajorVersion() {
		return String.valueOf(version[0]);
	}

	public int compareTo(ZendFrameworkLib other) {
		for (int i = 0; i < version.length; i++) {
			if (version[i] != other.version[i]) {
				return version[i] - other.version[i];
			}
		}
		return 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public IPath getPath() {
		return path;
	}

	public void setPath(IPath path) {
		this.path = path;
	}

	public URL getRealpath() {
		return realpath;
	}

	public void setRealpath(URL realpath) {
		this.realpath = realpath;
	}

	public void setUserLib(boolean userLib) {
		this.userLib = userLib;
	}

	public void setBuildIn(boolean buildIn) {
		this.buildIn = buildIn;
	}
}
