package org.weldevex.php.framework.internal.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A text stream with every key of the map replaced by its value, in the map's order (as the
 * renames of the extracted paths).
 */
public class PatternInputStream extends InputStream {

	private final Map<String, String> patterns;
	private final InputStream source;
	private InputStream replaced;

	public PatternInputStream(Map<String, String> patterns, InputStream source) {
		this.patterns = patterns;
		this.source = source;
	}

	private InputStream replaced() throws IOException {
		if (replaced == null) {
			String text = new String(source.readAllBytes(), StandardCharsets.UTF_8);
			for (Map.Entry<String, String> entry : patterns.entrySet()) {
				text = text.replace(entry.getKey(), entry.getValue());
			}
			replaced = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		}
		return replaced;
	}

	public int read() throws IOException {
		return replaced().read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		return replaced().read(b, off, len);
	}

	public void close() throws IOException {
		source.close();
	}
}
