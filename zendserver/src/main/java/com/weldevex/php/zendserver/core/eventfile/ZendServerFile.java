/*
 * Wraps a zip archive on disk, checks that it holds only expected event entries, and extracts a
 * named entry to a temporary file. Every extraction re-runs isValid first, so an archive deleted
 * after construction is caught then. Once the file is found missing, its reference is dropped and
 * the object stays invalid for good. The three public getters each extract one fixed entry name
 * and return null when the archive is invalid, the entry is absent or reading fails.
 */
package com.weldevex.php.zendserver.core.eventfile;

import com.weldevex.php.zendserver.core.Activator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZendServerFile {
	private static final String EVENT_XML = "event.xml"; //$NON-NLS-1$
	private static final String EVENT_GROUP_XSD = "eventGroup.xsd"; //$NON-NLS-1$
	private static final String TRACE_AMF = "trace.amf"; //$NON-NLS-1$
	/**
	 * Entry names accepted by isValid and the only names extractFile will look up; names starting
	 * with dump also pass isValid but cannot be extracted.
	 */
	private static final List<String> validFiles = Arrays.asList(EVENT_XML,
			TRACE_AMF, EVENT_GROUP_XSD);
	private File file;
	
	public ZendServerFile (String filename){
		if (filename == null){
			throw new IllegalArgumentException();
		}
		file = new File(filename);
	}
	
	public boolean isValid(){
		if (file == null){
			return false;
		}
		if (!file.exists()){
			// Clearing the reference makes later calls return false at once, even if the file
			// reappears.
			file = null;
			return false;
		}
		// Stays false for an archive with no entries, so an empty zip is invalid; a directory
		// entry or any other name rejects the whole archive, e.g. event.xml with dump1 passes but
		// event.xml with notes.txt fails.
		boolean result = false;
		//Check file content
		try (ZipFile zipFile = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					return false;
				}
				result = true;
				String entryName = entry.getName();
				if (!validFiles.contains(entryName) 
						// Support dump file
						&& !entryName.startsWith("dump") //$NON-NLS-1$
						) { 
					return false;
				}
			}
		} catch (FileNotFoundException e) {
			Activator.log(e);
		} catch (IOException e) {
			Activator.log(e);
		}
		return result;
	}
	
	/**
	 * Copies until read returns a non-positive count, then always closes the output; the input is
	 * left for the caller to close.
	 */
	protected static void copyInputStream(InputStream in, OutputStream out)
	throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		try {
		while ((len = in.read(buffer)) > 0){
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
	
	private File extractFile(String filename){
		if (!isValid()){
			return null;
		}
		if(!validFiles.contains(filename)){
			return null;
		}
		try (ZipFile zipFile = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String entryName = entry.getName();
				if (entryName.equals(filename)){
					// The timestamp in the prefix keeps repeated extractions apart, and the file
					// is deleted when the JVM exits.
					File extractedFile = File.createTempFile(entryName + System.currentTimeMillis(), "");
					try (InputStream inStream = zipFile.getInputStream(entry)) {
						OutputStream outStream = new FileOutputStream(extractedFile);
						copyInputStream(inStream, outStream);
					}
					extractedFile.deleteOnExit();
					return extractedFile;
				}
			}
		} catch (ZipException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return null;		
	}
	
	public File getTraceFile(){
		return extractFile(TRACE_AMF);
	}
	
	public File getEventFile(){
		return extractFile(EVENT_XML);
	}
	
	public File getXSDFile(){
		return extractFile(EVENT_GROUP_XSD);
	}
}
