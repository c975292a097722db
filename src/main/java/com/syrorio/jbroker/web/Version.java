package com.syrorio.jbroker.web;

/**
 * This class provides a version identification mechanism
 * at the service level.
 */

public class Version
{
private static String _major = "5";
private static String _minor = ".0";
private static String _product = "Acme Toolkit";
private static String _build = "Thu Nov 13 11:15:10 EDT 2003";

/**
 * Main method prints out version information.
 * @param args the version argument.
 */

public static void main (String [] args)
{
// The minor string carries its own leading dot, so major and minor join as "5.0" with no
// separator.
System.out.print (_product + " " + _major + _minor);

// The build text is printed only when the first argument is exactly "-build".
if (args.length > 0 && args [0].equals ("-build"))
	System.out.print (" (build " + _build + ")");
	
System.out.println ();
}

/**
 * Returns the version as a String.
 * @return version information
 */

public static String getVersion ()
{
// Same text as main prints, without the build string.
return _product + " " + _major + _minor;
}

/**
 * Returns the major version String.
 * @return the major version.
 */

public static String getMajor ()
{
return _major;
}

/**
 * Returns the minor version String.
 * @return the minor version.
 */

public static String getMinor ()
{
return _minor;
}

/**
 * Returns the build date as a String.
 * @return the date string.
 */

public static String getBuild ()
{
return _build;
}
}
