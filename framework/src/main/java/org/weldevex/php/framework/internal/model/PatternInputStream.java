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
public class PatternInputStream extends ByteArrayInputStream {

	public PatternInputStream(Map<String, String> patterns, InputStream source) throws IOException {
		super(replace(patterns, source));
	}

	private static byte[] replace(Map<String, String> patterns, InputStream source) throws IOException {
		try (source) {
			String text = new String(source.readAllBytes(), StandardCharsets.UTF_8);
			for (Map.Entry<String, String> entry : patterns.entrySet()) {
				text = text.replace(entry.getKey(), entry.getValue());
			}
			return text.getBytes(StandardCharsets.UTF_8);
		}
	}
}
