/* Stand-in for DLTK's SourceModule (not served by any registry): a PHP file of a folder; its types and functions are built
   from the compiler AST of SourceParserUtil and kept until the file's stamp changes. */
package org.eclipse.dltk.internal.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.SourceParserUtil;

public class SourceModule extends ModelElement implements ISourceModule {
	private static final Pattern USE = Pattern.compile(
			"^\\s*use\\s+(?!function\\b|const\\b)([\\w\\\\]+(?:\\s+as\\s+\\w+)?(?:\\s*,\\s*[\\w\\\\]+(?:\\s+as\\s+\\w+)?)*)\\s*;", //$NON-NLS-1$
			Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
	/**
	 * Infos here are replaced when a module's stamp changes but are never evicted, whereas DLTK
	 * keeps element infos in a bounded least-recently-used cache.
	 */
	static final Map<SourceModule, Info> CACHE = new ConcurrentHashMap<>();
	/** Unsaved editor text of modules being edited (working copies), read instead of their files. */
	private static final Map<SourceModule, String> BUFFERS = new ConcurrentHashMap<>();

	static final class Info {
		final long stamp;
		final List<IModelElement> members = new ArrayList<>();
		final List<IType> types = new ArrayList<>();
		/** Lower-case alias to the fully qualified name of the file's use statements. */
		final Map<String, String> uses = new HashMap<>();

		Info(long stamp) {
			this.stamp = stamp;
		}
	}

	SourceModule(ScriptFolder folder, String name) {
		super(folder, name);
	}

	public static SourceModule of(IFile file) {
		ProjectFragment fragment = new ScriptProject(file.getProject()).fragmentFor(file.getFullPath());
		IPath folder = file.getFullPath().removeFirstSegments(fragment.getPath().segmentCount()).removeLastSegments(1);
		return new SourceModule(new ScriptFolder(fragment, folder), file.getName());
	}

	public int getElementType() {
		return SOURCE_MODULE;
	}

	public IResource getResource() {
		IContainer c = (IContainer) parent.getResource();
		return c == null ? null : c.getFile(new Path(name));
	}

	public IPath getPath() {
		return parent.getPath().append(name);
	}

	/** Makes the text the module's source until null is set. */
	public void setBuffer(String text) {
		if (text == null) {
			BUFFERS.remove(this);
		} else {
			BUFFERS.put(this, text);
		}
	}

	/**
	 * Text comes from the editor buffer map or straight from the file on each call, not through
	 * DLTK's buffer manager and its open buffers.
	 */
	public String getSource() throws ModelException {
		String buffer = BUFFERS.get(this);
		if (buffer != null) {
			return buffer;
		}
		IFile file = (IFile) getResource();
		try {
			if (file == null) {
				return new String(Files.readAllBytes(getPath().toFile().toPath()), StandardCharsets.UTF_8);
			}
			try (InputStream in = file.getContents(true)) {
				return new String(in.readAllBytes(), file.getCharset());
			}
		} catch (IOException | CoreException e) {
			throw new ModelException(e);
		}
	}

	private long stamp() {
		String buffer = BUFFERS.get(this);
		if (buffer != null) {
			return Long.MIN_VALUE + (buffer.hashCode() & 0xffffffffL);
		}
		IResource r = getResource();
		return r != null ? r.getModificationStamp() : getPath().toFile().lastModified() * 31 + getPath().toFile().length();
	}

	Info info() throws ModelException {
		long stamp = stamp();
		Info info = CACHE.get(this);
		if (info != null && info.stamp == stamp) {
			return info;
		}
		info = new Info(stamp);
		Matcher m = USE.matcher(getSource());
		while (m.find()) {
			for (String use : m.group(1).split(",")) { //$NON-NLS-1$
				String[] parts = use.trim().split("(?i)\\s+as\\s+"); //$NON-NLS-1$
				String fqn = parts[0].startsWith("\\") ? parts[0].substring(1) : parts[0]; //$NON-NLS-1$
				info.uses.put((parts.length > 1 ? parts[1] : fqn.substring(fqn.lastIndexOf('\\') + 1)).toLowerCase(), fqn);
			}
		}
		ModuleDeclaration module;
		try {
			module = SourceParserUtil.getModuleDeclaration(this);
		} catch (Exception e) {
			throw new ModelException(e);
		}
		if (module != null) {
			for (TypeDeclaration t : module.getTypes()) {
				SourceType type = new SourceType(this, t);
				info.types.add(type);
				info.members.add(type);
			}
			for (MethodDeclaration f : module.getFunctions()) {
				info.members.add(new SourceMethod(this, f));
			}
		}
		CACHE.put(this, info);
		return info;
	}

	public IModelElement[] getChildren() throws ModelException {
		return info().members.toArray(new IModelElement[0]);
	}

	public IType[] getTypes() throws ModelException {
		return info().types.toArray(new IType[0]);
	}

	public IType[] getAllTypes() throws ModelException {
		List<IType> all = new ArrayList<>();
		addAll(getTypes(), all);
		return all.toArray(new IType[0]);
	}

	private static void addAll(IType[] types, List<IType> all) throws ModelException {
		for (IType t : types) {
			all.add(t);
			addAll(t.getTypes(), all);
		}
	}

	public IModelElement getElementAt(int offset) throws ModelException {
		return SourceMember.find(getChildren(), offset);
	}
}
