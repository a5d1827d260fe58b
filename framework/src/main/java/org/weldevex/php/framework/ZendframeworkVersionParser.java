package org.weldevex.php.framework;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the VERSION constant of a Zend Framework Version.php (ZF1 Zend/Version.php, ZF2
 * Zend/Version/Version.php).
 */
public class ZendframeworkVersionParser {

	private static final Pattern VERSION = Pattern.compile("const\\s+VERSION\\s*=\\s*['\"]([^'\"]+)['\"]"); //$NON-NLS-1$

	public static ZendFrameworkLib parse(File versionFile) throws IOException, UnSupportVersionException {
		Matcher m = VERSION.matcher(new String(Files.readAllBytes(versionFile.toPath()), "UTF-8")); //$NON-NLS-1$
		if (!m.find()) {
			throw new UnSupportVersionException(versionFile.getPath());
		}
		return ZendFrameworkLib.parseVersion(m.group(1));
	}
}
