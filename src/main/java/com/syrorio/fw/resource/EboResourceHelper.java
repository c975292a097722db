package com.syrorio.fw.resource;

/**
 * The EboResourceHelper is a utility that understands the decomposition of a units full name into a directory name and
 * local name.
 */
public class EboResourceHelper {

	/**
	 * Look up a resource element by name and return its last modified date.
	 * 
	 * @param resName
	 * @param fullName
	 * @return the last modified time, or -1 if the element is not found
	 */
	public static long getLastModified(String resName, String fullName) {
		// Splits at the last '/'. "xml/sub/a.xml" gives directory "xml/sub" and key "a.xml". A
		// name with no '/' uses directory "".
		EboResource rsrc = EboResource.getLoaded(resName);
		if (rsrc == null) {
			return -1;
		}
		String key = fullName.substring(fullName.lastIndexOf("/") + 1);
		String dir = "";
		if (fullName.indexOf("/") != -1) {
			dir = fullName.substring(0, fullName.lastIndexOf("/"));
		}
		EboResourceElement elem = rsrc.getResourceElement(dir, key);
		if (elem != null) {
			return elem.getLastModified();
		} else {
			return -1;
		}
	}

}
