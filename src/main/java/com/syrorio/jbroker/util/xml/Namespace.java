package com.syrorio.jbroker.util.xml;

import com.syrorio.jbroker.util.JavaUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Contains various utility methods for use in calculating and
 * verifying a namespace URI.
 */

public class Namespace 
{
/**
 * Loaded from "java.rmi.Remote" on first use and cached here for later calls.
 */
static Class remoteClass;

/**
 * Return a namespace URI for an interface class.
 * <p>
 * @param sclass	A reference to a remote interface class.
 */

public static String getNamespaceURI (Class sclass)
{
	String pkgName = Namespace.getPackageName (sclass);
	// A class in the default package gets the fixed namespace "none" instead of a URI.
	if (pkgName.equals (""))
		return "none";
		
	StringBuffer buffer = new StringBuffer ();
	
	//	Create intermediate namespace URI out of reverse domains.
	
	StringTokenizer parser = new StringTokenizer (pkgName, ".");
	while (parser.hasMoreElements ())
		{
		buffer.insert (0, parser.nextToken ());
		buffer.insert (0, '.');
		}
		
	//	Prefix with the scheme and "www".
		
	buffer.insert (0, "http://www");
		
	return new String (buffer);
}

/**
 * Return a package qualifier for a remote interface class.
 * <p>
 * @param sclass	A reference to a remote interface service class.
 * @throws			IllegalArgumentException.
 */

private static String getPackageName (Class sclass)
{
	//	Only support remote interface.

	if ((Namespace.remoteClass == null ? 
		(Namespace.remoteClass = Namespace.loadClass ("java.rmi.Remote")) : 
		Namespace.remoteClass).isAssignableFrom (sclass) == false)
		throw new IllegalArgumentException (sclass.getName () + " not a remote");

	//	Try to find package decl. for service.
		
	Package pkg = sclass.getPackage ();
	// A null package means the default package; the empty string tells callers so.
	return pkg == null ? "" : pkg.getName ();	
}

/**
 * Return a local name for a remote interface class.
 * <p>
 * @param sclass	A reference to a remote interface.
 * @return			Unqualified local name.
 */

public static String getLocalName (Class sclass)
{
	//	Everything after the last package delimiter.

	String clsName = sclass.getName ();
	String pkgName = Namespace.getPackageName (sclass);
	
	// The extra 1 skips the dot after the package, so "p.q.Svc" in package "p.q" gives "Svc", and
	// a nested class keeps its "Outer$Inner" form.
	return pkgName.equals ("") ? clsName : 
		clsName.substring (pkgName.length () + 1);
}

/**
 * Return a package qualifier for a namespace URI.
 * <p>
 * @param	uri	A namespace URI string.
 * @throws	java.net.MalformedURLException if the URI is invalid.
 * @return	A dot separated package name.
 */

public static String getPackageForURI (String uri) throws MalformedURLException
{
if (uri == null || uri.length () == 0)
	return "";

//	From the namespace URI:
//
//		http://soap.dept.example/svc/dir.wsdl
//
//	Generate:
//
//		example.dept.soap.svc

//	Remove any trailing '/'.

if (uri.endsWith ("/"))
	uri = uri.substring (0, uri.length () - 1);
	
//	Use handy URL parser first.

URL url = new URL (uri);
	
//	Next, reverse the host labels.

String packageName = "";
// Host labels are taken right to left: "soap.dept.example" gives "example.dept" here, then the
// leading "soap" is added below. A host with no dot skips the loop and yields ".host", whose empty
// first segment is dropped by validatePackageName.
String refName = url.getHost ();
while (refName.indexOf (".") != -1)
	{
	int dotPos = refName.lastIndexOf (".");
	packageName += refName.substring (dotPos + 1);
	
	refName = refName.substring (0, dotPos);
	
	if (refName.indexOf (".") != -1)
		packageName += ".";
	}

//	Keep the leading host label unless it is 'www'.

if (refName.equalsIgnoreCase ("www") == false)
	packageName += "." + refName;

//	If the file portion names a file, drop its last segment.

refName = url.getFile ();
refName = refName.trim ();

// Any '.' in the file portion cuts it at its last '/', so "/svc/dir.wsdl" becomes "/svc" and then
// ".svc".
if (refName.indexOf (".") != -1)
	refName = refName.substring (0, refName.lastIndexOf ("/"));

//	Append the remaining path as package segments.

packageName += refName.replace ('/', '.');
return Namespace.validatePackageName (packageName);
}

/**
 * Return a valid package version of the specified name. This method
 * accepts a simple dot separated string representing the package
 * and ensures that each subpart, if delimited by '.', is valid
 * with respect to the Java specification.
 * <p>
 * @param name The package string to verify each token/subpart of.
 * @return A valid package specifier.
 */

public static String validatePackageName (String name)
{
StringBuffer pbuf = new StringBuffer (name.length ());

// StringTokenizer skips empty tokens, so leading, trailing or doubled dots produce no empty
// segments.
StringTokenizer st = new StringTokenizer (name, ".");
while (st.hasMoreTokens ())
	{
	pbuf.append (JavaUtil.toVariableName (st.nextToken ()));
	if (st.hasMoreTokens ())
		pbuf.append (".");
	}

return new String (pbuf);
}

/**
 * Internal method to load a class.
 * <p>
 * @param classname The full name of the class to load.
 * @return A reference to the class.
 */

static Class loadClass (String classname)
{
try
	{
	return Class.forName (classname);
	}
catch (ClassNotFoundException ex)
	{
	// A missing class is reported as an Error, so callers need not catch a checked exception.
	throw new NoClassDefFoundError (ex.getMessage ());
	}
}
}
