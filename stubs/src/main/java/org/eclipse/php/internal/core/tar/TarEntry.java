/* Stand-in for PDT's TarEntry (not served by any registry): one entry of a tar archive. */
package org.eclipse.php.internal.core.tar;

public class TarEntry {
	private final String name;
	private final long size;
	private final int type;

	TarEntry(String name, long size, int type) {
		this.name = name;
		this.size = size;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	/** The type flag character: '0' (48) for a file, '5' (53) for a directory, ... */
	public int getFileType() {
		return type;
	}
}
