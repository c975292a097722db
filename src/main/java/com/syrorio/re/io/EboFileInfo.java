package com.syrorio.re.io;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates methods which retrieve information about a file.
 *
 * <p/><b>Methods (alpha order):</b>
 * <ul>
 * <li><code>directories</code> - returns a list of sub-directories of a the specified directory.</li>
 * <li><code>directoryExists</code> - returns boolean as to whether a directory exists.</li>
 * <li><code>exists</code> - returns boolean as to whether a <b>relative</b> file exists.</li>
 * <li><code>files</code> - returns a list of absolute filenames in a directory including its sub-directories.</li>
 * <li><code>size</code> - returns the size of a file if it exists.</li>
 * </ul>
 */
public class EboFileInfo {

	/**
	 * Prevent instantiation of this class.
	 */
	private EboFileInfo() {};

	/**
	 * Determines if a specified directory with a directory tree exist and returns as a boolean.
	 * @param fullPath fully qualified pathname
	 * @return boolean indicating whether the directory exists.
	 */
	public static boolean directoryExists(String fullPath) {
		File theDirectory = new File(fullPath);
		return theDirectory.exists();
	}

	/**
	 * Determines if a specified file exist and returns as a boolean.
	 * @param RelativePath relative pathname of the path to check
	 * @return boolean indicating whether the file exists.
	 */
	public static boolean exists(String RelativePath) {
		File theFile = new File(RelativePath);
		return theFile.exists();
	}

	/**
	 * Determines if a specified file exist and returns the int value of its size.
	 * @param fullPath fully qualified pathname of the path to check
	 * @return int value indicating the size of the file (0 if it did not exist).
	 */
	public static int size(String fullPath) {
		File theFile = new File(fullPath);
		// Sizes above Integer.MAX_VALUE wrap when cast to int, so a file larger than 2 GB can
		// report a negative or wrong size.
		return (theFile.exists() ? (int)theFile.length() : 0);
	}

	/**
	 * Provides a Vector containing the absolute paths of the directories found
	 * in the specified directory. Files found in the directory are excluded. Optionally, the search
	 * for the subdirectories may recurse sub-directories of the directory.
	 *
	 * @param srtDir base directory to search for directories contained within it.
	 * @param fileFilter a Java 1.1 FilenameFilter instance which will accept or reject files
	 * with particular names. Filenames with an extension will be treated as if they are NOT a
	 * directory until the EboFilenameFilter can sort it out based on the rules you define.
	 * @param recurse indicates whether the search for sub-directories should include sub-directories
	 * of the directories it encounters.
	 * @return a Vector containing the absolute pathnames of located directories.
	 */
	public static Vector directories(File srtDir,
									 EboFilenameFilter fileFilter,
									 boolean recurse) {
		File theFile;
		Vector newList = new Vector();
		if(srtDir.exists()) {
			String newFile = null;
			// fixPath guarantees a trailing '/', so child names can be appended directly to build
			// each child path.
			String theDir = fixPath(srtDir.getAbsolutePath());
			if(srtDir.isDirectory()) {
				// The filter sees every entry, directories included; a directory it rejects is
				// neither listed nor descended into.
				String[] newFiles = (fileFilter == null ?
					srtDir.list() : srtDir.list(fileFilter));
				// File.list returns null on an I/O error, and such a directory is skipped.
				for(int ii=0;newFiles != null && ii<newFiles.length;ii++) {
					newFile = theDir + newFiles[ii];
					theFile = new File(newFile);
					if(theFile.isDirectory()) {
						newList.addElement(newFile);
						if(recurse) {
							// Results are depth first: each directory is added before everything
							// found beneath it.
							Enumeration e =
								directories(theFile, fileFilter, recurse).elements();
							while(e.hasMoreElements())
								newList.addElement(e.nextElement());
						}
					}
				}
			}
		}
		return newList;
	}

	/**
	 * Provides a Vector containing the absolute paths (with '/' separators) of the files found
	 * in the specified directory and, recursively, in its sub-directories. The filter is
	 * applied only to the top-level directory listing.
	 *
	 * @param srtDir base directory to search for files contained within it.
	 * @param fileFilter a Java 1.1 FilenameFilter instance which will accept or reject files
	 * with particular names. Filenames with an extension will be treated as if they are NOT a
	 * directory until the EboFilenameFilter can sort it out based on the rules you define.
	 * @return a Vector containing the absolute pathnames of located files.
	 */
	public static Vector files(File srtDir, EboFilenameFilter fileFilter) {
		File theFile;
		Vector newList = new Vector();
		if(srtDir.exists()) {
			String newFile = null;
			// A root path such as "/" already ends in '/', and fixPath leaves it unchanged instead
			// of doubling the separator.
			String theDir = fixPath(srtDir.getAbsolutePath());
			if(srtDir.isDirectory()) {
				String[] newFiles = (fileFilter == null ?
					srtDir.list() : srtDir.list(fileFilter));
				for(int ii=0;newFiles != null && ii<newFiles.length;ii++) {
					newFile = theDir + newFiles[ii];
					theFile = new File(newFile);
					if(theFile.isDirectory()) {
						// The recursion calls files(String), which passes no filter, so only the
						// top-level listing is filtered.
						Enumeration e = files(newFile).elements();
						while(e.hasMoreElements())
							newList.addElement(e.nextElement());
					} else {
						// Directory paths here already use '/' from fixPath; only the separators
						// inside the name are converted.
						newList.addElement(newFile.replace(File.separatorChar, '/'));
					}
				}
			}
		}
		return newList;
	}

	/**
	 * Converts separators to '/' and appends a trailing '/' - if necessary.
	 * @param str pathname
	 * @return the normalized pathname
	 */
	public static String fixPath(String str) {
		char fileSepChar = '/';
		str = str.replace(File.separatorChar, fileSepChar);
		// An empty string makes charAt(-1) throw, so callers must pass a non-empty path.
		if(str.charAt(str.length()-1) != fileSepChar) {
			str += fileSepChar;
		}
		return str;
	}

	/**
	 * Lists all files below the named directory, recursively, without a filter.
	 * @param directoryName name of the directory to search
	 * @return Vector of absolute file pathnames
	 */
	public static Vector files(String directoryName) {
		return files(new File(directoryName), null);
	}
}
