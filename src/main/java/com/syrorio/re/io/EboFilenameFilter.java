package com.syrorio.re.io;

import com.syrorio.re.core.EboEnv;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A user-specified filter which provides a means to allow certain files to be
 * returned by a directory listing.
 *
 */
public class EboFilenameFilter implements FilenameFilter {

	/**
	 * List of strings which are inspected to see if a File should be returned.
	 */
	private Vector accept;

	/**
	 * List of strings which are inspected to see if a File should be ignored.
	 */
	private Vector ignore;

	/**
	 * Whether to include the full path of the located filename in a comparison
	 * made with the accept/ignore list contained within this EboFilenameFilter.
	 */
	private boolean checkDir;

	/**
	 * Whether to include the relative filename of the located filename
	 * in a comparison made with the accept/ignore list contained within
	 * this EboFilenameFilter.
	 */
	private boolean checkName;

	/**
	 * Called whenever a filename is returned by a directory listing.
	 */
	public boolean accept(File directory, String name) {
		// The directory check runs before the rules, because accept strings do not apply to
		// directories.
		boolean acceptIt = process(directory, name, isDirectory(directory, name));
		if(!acceptIt) {
			StringBuffer sb = new StringBuffer();
			sb.append("Rejected ");
			sb.append(directory);
			sb.append(name);
			// Every rejection is logged, so one listing of a large directory can write many log
			// lines.
			EboEnv.log().println(sb.toString());
		}
		return acceptIt;
	}

	/**
	 * Determines if a name passed to this filter is a directory.
	 */
	public boolean isDirectory(File directory, String name) {
		/*
		 * If no extension is contained in the name, the name
		 * passed in is assumed to be a directory.
		 */
		if(name.indexOf(".") == -1)
			return true;

		/*
		 * The name contains an extension, so we now need to check it.
		 */
		File localFile = new File(directory, name);
		if(localFile.isDirectory()) {
			return true;
		}
		return false;
	}

	/**
	 * Apply the rules specified by a user via an EboFilenameFilter object to the
	 * name passed in to determine whether it should be returned.
	 */
	public boolean process(File directory, String name, boolean dir) {
		// Ignore rules win: they are checked first and apply to directories and files alike.
		if(hasIgnore()) {
			if(checkDir) {
				if(stringContains(getIgnore(), directory.toString()))
					return false;
			}
			if(checkName) {
				if(stringContains(getIgnore(), name))
					return false;
			}
		}
		// Accept rules apply only to files, so directories stay visible for recursion even when
		// they match no accept string.
		if(hasAccept() && !dir) {
			// With both flags on, a file must match an accept string in its directory path and in
			// its name.
			if(checkDir) {
				if(!stringContains(getAccept(), directory.toString()))
					return false;
			}
			if(checkName) {
				if(!stringContains(getAccept(), name))
					return false;
			}
		}
		return true;
	}

	/**
	 * Allows one to check whether Strings in a Vector appear in an input string.
	 * @param finders Vector containing strings to search for in input.
	 * @param input String containing potential matches to strings in finders
	 * @return boolean indicating whether one or more of the strings matched.
	 */
	public boolean stringContains(Vector finders, String input) {
		Enumeration e = finders.elements();
		while(e.hasMoreElements()) {
			// Matching is by case-sensitive substring, so "log" matches "catalog.txt"; an empty
			// finder matches every input.
			if(input.indexOf((String)e.nextElement()) != -1)
				return true;
		}
		return false;
	}

	/**
	 * Adds a String to the list of matchable substrings. A filename
	 * (or directoryName) containing one of them
	 * sets this filter to indicate the filename <b>SHOULD be returned</b>
	 * in the results of a file or directory search.
	 * If checkDir is turned on, the directory is checked.
	 * If checkName is turned on, the filename is checked.
	 * @param filename a string to be used to match a filename (or directoryName).
	 */
	public void addAccept(String filename) {
		// Duplicates are skipped, so a single removeAccept call removes the string entirely.
		if(!getAccept().contains(filename))
			getAccept().addElement(filename);
	}
	/**
	 * Removes a string from the list of matchable strings.
	 * @param filename a matchable string
	 */
	public void removeAccept(String filename) {
		getAccept().removeElement(filename);
	}
	/**
	 * Indicates whether accept strings have been specified.
	 */
	public boolean hasAccept() {
		// An empty accept list means "accept everything", not "accept nothing".
		if(accept == null || accept.isEmpty()) {
			return false;
		}
		return true;
	}
	/**
	 * Accessor for the Vector containing accept strings.
	 */
	public Vector getAccept() {
		if(accept == null) {
			// getAccept creates the list on demand, so callers always receive a non-null Vector to
			// add to.
			setAccept(new Vector());
		}
		return this.accept;
	}
	/**
	 * Setter method for the accept field.
	 * @param accept the accept to set
	 */
	public void setAccept(Vector accept) {
		this.accept = accept;
	}

	/**
	 * Adds a String to the list of ignoreable substrings. A filename
	 * (or directoryName) containing one of them
	 * <b>SHOULD NOT be returned</b> in the results
	 * of a file or directory search.
	 * If checkDir is turned on, the directory is checked.
	 * If checkName is turned on, the filename is checked.
	 * @param filename a string to be used to ignore a filename (or directoryName).
	 */
	public void addIgnore(String filename) {
		// Duplicates are skipped, so a single removeIgnore call removes the string entirely.
		if(!getIgnore().contains(filename))
			getIgnore().addElement(filename);
	}
	/**
	 * Removes a string from the list of ignoreable strings.
	 * @param filename a matchable string
	 */
	public void removeIgnore(String filename) {
		getIgnore().removeElement(filename);
	}
	/**
	 * Indicates whether ignore strings have been specified.
	 */
	public boolean hasIgnore() {
		if(ignore == null || ignore.isEmpty()) {
			return false;
		}
		return true;
	}
	/**
	 * Accessor for the Vector containing ignore strings.
	 */
	public Vector getIgnore() {
		if(ignore == null) {
			// getIgnore creates the list on demand, so callers always receive a non-null Vector to
			// add to.
			setIgnore(new Vector());
		}
		return this.ignore;
	}

	/**
	 * Setter method for the ignore field.
	 * @param ignore the ignore to set
	 */
	public void setIgnore(Vector ignore) {
		this.ignore = ignore;
	}

	/**
	 * Creates a filter.
	 * @param checkDir whether the directory path is compared with the lists
	 * @param checkName whether the filename is compared with the lists
	 */
	public EboFilenameFilter(boolean checkDir, boolean checkName) {
		super();
		this.checkDir = checkDir;
		this.checkName = checkName;
	}
}
