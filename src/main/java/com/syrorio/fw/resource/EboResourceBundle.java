/*
 * Supplies the English text for the resource package's error messages as a ListResourceBundle.
 * Each constant is a short lookup key, and contents pairs it with a message fragment. Some
 * fragments carry their own leading or trailing space.
 */
package com.syrorio.fw.resource;

import java.util.ListResourceBundle;

public class EboResourceBundle extends ListResourceBundle {

	/**
	 * Each key needs a matching row in contents, or looking it up throws MissingResourceException.
	 */
	public static final String COULD_NOT_GET_RESOURCE_SET = "E_001";
	public static final String FILE_NOT_FOUND = "E_002";
	public static final String IN_RESOURCE_SET = "E_003";
	public static final String FAILED_TO_CONSTRUCT_EBORESOURCE = "E_004";
	public static final String REGISTRATION_WITH_CONFIG_FAILED = "E_005";
	public static final String FINDRESOURCEELEMENT_FAILED = "E_006";
	public static final String COULD_NOT_LOAD_INTERFACE = "E_007";
	public static final String FROM_WITHIN_THE_GIVIN_LIBPATH = "E_008";
	public static final String OR_CLASSPATH = "E_009";

	/**
	 * ListResourceBundle reads these pairs with the first element as the key and the second as the
	 * value.
	 */
	static final Object[][] contents = { 
		                                {COULD_NOT_GET_RESOURCE_SET, "Could not get Resource Set: "},
		                                {FILE_NOT_FOUND, "File not found"},
		                                {IN_RESOURCE_SET, "in Resource Set"},
		                                {FAILED_TO_CONSTRUCT_EBORESOURCE, "Failed to construct EboResource"},
		                                {REGISTRATION_WITH_CONFIG_FAILED, "Registration with config failed"},
		                                {FINDRESOURCEELEMENT_FAILED, " findResourceElement failed"},
		                                {COULD_NOT_LOAD_INTERFACE, "Could not load the interface"},
		                                {FROM_WITHIN_THE_GIVIN_LIBPATH, "from within the given libpath"},
		                                {OR_CLASSPATH, "or classpath"}
                                       };
	
	public Object[][] getContents() {
		return contents;
	}
	
}
