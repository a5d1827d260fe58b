/* Stand-in for DLTK's BuildpathEntry (not served by any registry): a buildpath entry and its one-line form, used in
   .buildpath files, user library and include path preferences: kind TAB path TAB exported TAB external TAB incl TAB excl. */
package org.eclipse.dltk.internal.core;

import java.util.Arrays;
import java.util.Objects;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IAccessRule;
import org.eclipse.dltk.core.IBuildpathAttribute;
import org.eclipse.dltk.core.IBuildpathEntry;

/**
 * Carries no access rules or extra attributes, which DLTK entries have, and its encoded form is
 * one tab-separated line rather than the XML element DLTK writes for each entry.
 */
public class BuildpathEntry implements IBuildpathEntry {
	public static final IAccessRule[] NO_ACCESS_RULES = {};
	public static final IBuildpathAttribute[] NO_EXTRA_ATTRIBUTES = {};
	public static final IPath[] INCLUDE_ALL = {};
	public static final IPath[] EXCLUDE_NONE = {};
	private static final String[] KINDS = { null, "lib", "prj", "src", null, "con" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final int kind;
	private final IPath path;
	private final IPath[] inclusion, exclusion;
	private final boolean exported, external;

	public BuildpathEntry(int kind, IPath path, IPath[] inclusion, IPath[] exclusion, boolean exported, boolean external) {
		this.kind = kind;
		this.path = path;
		this.inclusion = inclusion;
		this.exclusion = exclusion;
		this.exported = exported;
		this.external = external;
	}

	public int getEntryKind() {
		return kind;
	}

	public IPath getPath() {
		return path;
	}

	public boolean isExternal() {
		return external;
	}

	public String encode() {
		return KINDS[kind] + '\t' + path.toPortableString() + '\t' + exported + '\t' + external + '\t' + join(inclusion) + '\t'
				+ join(exclusion);
	}

	public static IBuildpathEntry decode(String line) {
		String[] f = line.split("\t", -1); //$NON-NLS-1$
		return new BuildpathEntry(Arrays.asList(KINDS).indexOf(f[0]), Path.fromPortableString(f[1]), split(f[4]), split(f[5]),
				Boolean.parseBoolean(f[2]), Boolean.parseBoolean(f[3]));
	}

	private static String join(IPath[] patterns) {
		StringBuilder b = new StringBuilder();
		for (IPath p : patterns) {
			b.append(b.length() == 0 ? "" : "|").append(p.toPortableString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return b.toString();
	}

	private static IPath[] split(String s) {
		return s.isEmpty() ? EXCLUDE_NONE : Arrays.stream(s.split("\\|")).map(Path::fromPortableString).toArray(IPath[]::new); //$NON-NLS-1$
	}

	/** Whether a path relative to the entry's root (folders end with '/') is excluded by the entry's patterns. */
	boolean excludes(String relative) {
		for (IPath p : exclusion) {
			if (matches(p.toString(), relative)) {
				return true;
			}
		}
		return inclusion.length > 0 && !relative.endsWith("/") //$NON-NLS-1$
				&& Arrays.stream(inclusion).noneMatch(p -> matches(p.toString(), relative));
	}

	private static boolean matches(String pattern, String relative) {
		if (pattern.endsWith("/")) { //$NON-NLS-1$
			pattern += "**"; //$NON-NLS-1$
		}
		StringBuilder re = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (pattern.startsWith("**/", i)) { //$NON-NLS-1$
				re.append("(.*/)?"); //$NON-NLS-1$
				i += 2;
			} else if (pattern.startsWith("**", i)) { //$NON-NLS-1$
				re.append(".*"); //$NON-NLS-1$
				i++;
			} else {
				re.append(c == '*' ? "[^/]*" : c == '?' ? "[^/]" : java.util.regex.Pattern.quote(String.valueOf(c))); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return relative.matches(re.toString());
	}

	public boolean equals(Object o) {
		if (!(o instanceof BuildpathEntry)) {
			return false;
		}
		BuildpathEntry e = (BuildpathEntry) o;
		return kind == e.kind && path.equals(e.path) && exported == e.exported && external == e.external
				&& Arrays.equals(inclusion, e.inclusion) && Arrays.equals(exclusion, e.exclusion);
	}

	public int hashCode() {
		return Objects.hash(kind, path);
	}

	public String toString() {
		return encode();
	}
}
