package org.weldevex.php.framework.internal.model;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class FileUtils {
	private final static byte[] BUFFER = new byte[4096];

	/**
	 * Extracts 'files' archive
	 * 
	 * @param url
	 * @param folder
	 * @throws Exception
	 */
	public static void unzipJavascriptFiles(URL url, File folder) throws Exception {
		// delete contents
		try {
			// A failed cleanup is ignored and extraction proceeds into whatever remains.
			deleteRecursively(folder);
		} catch (Exception e) {

		}

		ZipInputStream zs = new ZipInputStream(url.openStream());
		try {
			ZipEntry entry;
			while ((entry = zs.getNextEntry()) != null) {
				File targetFile = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					targetFile.mkdirs();
				} else {
					// Archives need not list a directory before its files, so parents are created
					// here too.
					if (!targetFile.getParentFile().exists()) {
						targetFile.getParentFile().mkdirs();
					}
					// copyInputStream closes only the output, so zs stays open for the next entry.
					copyInputStream(zs, new BufferedOutputStream(new FileOutputStream(targetFile)));
				}
			}
		} finally {
			zs.close();
		}
	}

	protected static void copyFile(InputStream src, File dst) throws IOException {
		copyInputStream(src, new FileOutputStream(dst));
	}

	protected static void copyInputStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];

		try {
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {

			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	protected static void deleteRecursively(File dir) {
		Stack<File> dirStack = new Stack<File>();
		Set<File> pushed = new HashSet<File>();
		if (dir.exists()) {
			dirStack.push(dir);
		}
		while (!dirStack.isEmpty()) {
			// Deletion is iterative and depth-first. A directory is popped and deleted only on a
			// pass where it pushed no subdirectory. Each subdirectory is pushed once, so one that
			// could not be deleted is left in place. Files are deleted whenever their directory is
			// visited.
			File currDir = dirStack.peek();
			boolean containsSubFolder = false;
			String[] fileArray = currDir.list();
			if (fileArray != null) {
				for (int i = 0; i < fileArray.length; i++) {
					String fileName = currDir.getAbsolutePath() + File.separator + fileArray[i];
					File file = new File(fileName);
					if (file.isDirectory()) {
						if (pushed.add(file)) {
							dirStack.push(file);
							containsSubFolder = true;
						}
					} else {
						file.delete();
					}
				}
			}

			if (!containsSubFolder) {
				dirStack.pop();
				currDir.delete();
			}
		}
	}

	/**
	 * Copies a plug-in subfolder (which must be in jar container) to the project.
	 * 
	 * @param pluginId
	 * @param srcPath absolute
	 * @param container
	 * @param monitor
	 * @throws CoreException
	 * @throws IOException
	 * @throws EntriesNotFound
	 */
	public static void extractToProject(String pluginId, String srcPath, IContainer container, IProgressMonitor monitor)
			throws CoreException, IOException, EntriesNotFound {
		extractToProject(pluginId, srcPath, container, null, monitor);
	}

	/**
	 * Copies a plug-in subfolder (which must be in jar container) to the project and applies the
	 * rename rules.
	 * 
	 * @param pluginId
	 * @param srcPath absolute
	 * @param container
	 * @param rename
	 * @param monitor
	 * @throws CoreException
	 * @throws IOException
	 * @throws EntriesNotFound
	 */
	@SuppressWarnings("unchecked")
	public static void extractToProject(String pluginId, String srcPath, IContainer container,
			final Map<String, String> rename, IProgressMonitor monitor) throws CoreException, IOException,
			EntriesNotFound {
		Bundle bundle = Platform.getBundle(pluginId);

		Enumeration<URL> entries = bundle.findEntries(srcPath, "*", true);
		if (entries == null || !entries.hasMoreElements()) {
			throw new EntriesNotFound();
		}
		while (entries.hasMoreElements()) {
			URL entry = entries.nextElement();
			// This assumes every entry path starts with srcPath plus one separator. For example,
			// srcPath "/lib" and entry "/lib/a/b.php" give "a/b.php". Folder entries keep their
			// trailing "/".
			String relativePath = entry.getPath().substring(srcPath.length() + 1);
			// Any path containing ".svn" anywhere is skipped, including files merely named with
			// it.
			if (relativePath.contains(".svn")) {
				continue;
			}
			// Renames are plain literal replacements, applied in the map's iteration order. Each
			// replacement sees the output of the earlier ones, so overlapping keys depend on that
			// order.
			relativePath = applyRenamePatterns(relativePath, rename);
			if (relativePath.endsWith("/")) {
				IFolder targetFolder = container.getFolder(new Path(relativePath));
				targetFolder.create(true, true, monitor);
			} else {
				IFile targetFile = container.getFile(new Path(relativePath));
				InputStream src;
				// Content is rewritten only when a rename map is given and the file is judged
				// text. Everything else is copied byte for byte.
				if (rename != null && isTextFile(targetFile)) {
					src = new PatternInputStream(rename, entry.openStream());
				} else {
					src = entry.openStream();
				}
				targetFile.create(src, true, monitor);
			}
		}
	}

	private static boolean isTextFile(IFile targetFile) {
		String fileName = targetFile.getName();
		int i = fileName.lastIndexOf("."); //$NON-NLS-1$
		if (i == -1) {
			return false;
		}
		// For ".htaccess" the text after the last dot is "htaccess", so that file needs the
		// separate name check.
		String ext = fileName.substring(i + 1);
		if (!"php".equals(ext) && !"json".equals(ext) && !"phtml".equals(ext) && !"xml".equals(ext) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				&& !fileName.equals(".htaccess")) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	private static String applyRenamePatterns(String relativePath, Map<String, String> rename) {
		if (rename == null) {
			return relativePath;
		}
		for (Map.Entry<String, String> entry : rename.entrySet()) {
			relativePath = relativePath.replace(entry.getKey(), entry.getValue());
		}
		return relativePath;
	}

	/**
	 * Creates a directory
	 * 
	 * @param path
	 * @param forceRemoveContents if true, and the directory exists, then removes its contents and
	 *            leaves a new empty directory
	 */
	public static void mkdir(IPath path, boolean forceRemoveContents) {
		File dir = path.toFile();
		if (!dir.exists()) {
			dir.mkdirs();
		} else if (forceRemoveContents) {
			FileUtils.deleteRecursively(dir);
			dir.mkdirs();
		}
	}

	public static void extractToPath(Enumeration<URL> entries, String rootPathStr, IPath path, IProgressMonitor monitor)
			throws IOException {
		File dir = path.toFile();
		List<URL> list = new ArrayList<URL>();
		// Returns before beginTask, leaving the monitor untouched.
		if (entries == null) {
			return;
		}
		while (entries.hasMoreElements()) {
			URL entry = entries.nextElement();
			list.add(entry);
		}
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		monitor.beginTask("Extracting Zend Framework library (happens once per workspace)", list.size());
		int worked = 0;
		// Progress is reported in tenths. With 250 entries, 25 units are reported every 25
		// entries. With fewer than 10 entries the step is 0 and nothing is reported before done().
		int progressStep = list.size() / 10;
		for (URL entry : list) {
			worked++;
			if (progressStep > 0 && worked % progressStep == 0) {
				monitor.worked(progressStep);
			}
			String relativePath = entry.getPath().substring(rootPathStr.length() + 1);
			File file = new File(dir, relativePath);
			if (relativePath.endsWith("/")) {
				file.mkdirs();
			} else {
				try (FileOutputStream out = new FileOutputStream(file);
						InputStream in = entry.openStream()) {
					// Do not allow other threads to touch the buffer!!
					while (true) {
						// The static BUFFER is shared by every caller, so each read and its
						// matching write happen under one lock. The lock is released between
						// chunks, so concurrent extractions can interleave only whole chunks, each
						// going to its own file.
						synchronized (BUFFER) {
							int toRead = in.read(BUFFER);
							if (toRead == -1) {
								break;
							}
							out.write(BUFFER, 0, toRead);
						}
					}
				}
			}
		}
		monitor.done();
	}

	/**
	 * Extracts a plug-in subfolder (which must be in jar container) to a specified path.
	 * 
	 * @param pluginId
	 * @param srcPath absolute
	 * @param workingLibPath
	 * @param monitor
	 * @throws IOException
	 * @throws EntriesNotFound
	 */
	@SuppressWarnings("unchecked")
	public static void extract(String pluginId, String srcPath, IPath workingLibPath, IProgressMonitor monitor)
			throws IOException, EntriesNotFound {
		Bundle bundle = Platform.getBundle(pluginId);

		Enumeration<URL> entries = bundle.findEntries(srcPath, "*", true);
		// Unlike extractToPath, an empty source is an error here.
		if (entries == null || !entries.hasMoreElements()) {
			throw new EntriesNotFound();
		}

		extractToPath(entries, srcPath, workingLibPath, monitor);
	}

	/**
	 * Copies the content of external location to the specified project.
	 * 
	 * @param osLocation
	 * @param container
	 * @param monitor
	 * @throws CoreException
	 * @throws FileNotFoundException
	 */
	public static void copyToProject(File osLocation, IContainer container, IProgressMonitor monitor)
			throws CoreException, FileNotFoundException {
		// Returns null if osLocation is not a directory or cannot be read. Subfolders are copied
		// recursively.
		File[] children = osLocation.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			String childName = child.getName();
			if (child.isDirectory()) {
				IFolder targetFolder = container.getFolder(new Path(childName));
				targetFolder.create(true, true, monitor);
				copyToProject(child, targetFolder, monitor);
			} else {
				IFile targetFile = container.getFile(new Path(childName));
				InputStream src = new FileInputStream(child);
				targetFile.create(src, true, monitor);
			}
		}
	}
}
