/* Stand-in for PDT's TarInputStream (not served by any registry): reads ustar/GNU/pax tar archives entry by entry; read()
   returns the current entry's data. */
package org.eclipse.php.internal.core.tar;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TarInputStream extends FilterInputStream {
	private long remaining, padding;

	public TarInputStream(InputStream in) {
		super(in);
	}

	public TarEntry getNextEntry() throws TarException, IOException {
		String longName = null;
		while (true) {
			in.skipNBytes(remaining + padding);
			remaining = padding = 0;
			byte[] h = in.readNBytes(512);
			if (h.length < 512 || isZero(h)) {
				return null;
			}
			long sum = 0;
			for (int i = 0; i < 512; i++) {
				sum += i >= 148 && i < 156 ? ' ' : h[i] & 0xff;
			}
			if (sum != octal(h, 148, 8)) {
				throw new TarException("Bad tar header checksum"); //$NON-NLS-1$
			}
			long size = octal(h, 124, 12);
			int type = h[156] == 0 ? '0' : h[156];
			if (type == 'L' || type == 'x' || type == 'g') {
				byte[] data = in.readNBytes((int) size);
				if (data.length < size) {
					throw new EOFException();
				}
				in.skipNBytes((512 - size % 512) % 512);
				String text = new String(data, StandardCharsets.UTF_8);
				if (type == 'L') {
					longName = text.substring(0, text.indexOf('\0') < 0 ? text.length() : text.indexOf('\0'));
				} else if (type == 'x') {
					for (String record : text.split("\n")) { //$NON-NLS-1$
						int at = record.indexOf(" path="); //$NON-NLS-1$
						if (at > 0) {
							longName = record.substring(at + 6);
						}
					}
				}
				continue;
			}
			String name = string(h, 0, 100);
			if (new String(h, 257, 5, StandardCharsets.US_ASCII).equals("ustar") && h[262] == 0 && h[345] != 0) { //$NON-NLS-1$
				name = string(h, 345, 155) + '/' + name;
			}
			remaining = type == '5' ? 0 : size;
			padding = (512 - remaining % 512) % 512;
			return new TarEntry(longName != null ? longName : name, size, type);
		}
	}

	public int read() throws IOException {
		byte[] b = new byte[1];
		return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int n = in.read(b, off, (int) Math.min(len, remaining));
		if (n < 0) {
			throw new EOFException();
		}
		remaining -= n;
		return n;
	}

	private static boolean isZero(byte[] h) {
		for (byte b : h) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	private static String string(byte[] h, int off, int len) {
		int end = off;
		while (end < off + len && h[end] != 0) {
			end++;
		}
		return new String(h, off, end - off, StandardCharsets.UTF_8);
	}

	private static long octal(byte[] h, int off, int len) {
		String s = string(h, off, len).trim();
		return s.isEmpty() ? 0 : Long.parseLong(s, 8);
	}
}
