/*
 * Parses file system names into compound names with a fixed syntax: left to right, "/" separators,
 * case-insensitive comparison, backslash escapes, and double or single quotes. The syntax is built
 * once in a static block and shared by every parser instance.
 */
package com.novell.service.file.nw.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

public class FileSystemNameParser implements NameParser {
	public static final String DIRECTION	 	= "left_to_right";
    public static final String SEPARATOR 		= "/";
    public static final String IGNORE_CASE 		= "true";
    public static final String ESCAPE 			= "\\";
    public static final String BEGIN_QUOTE 		= "\"";
    public static final String BEGIN_QUOTE2 	= "'";

	private static Properties _compositeSyntax = new Properties();

	static {
		_compositeSyntax.put("jndi.syntax.direction",DIRECTION);
		_compositeSyntax.put("jndi.syntax.separator",SEPARATOR);
		_compositeSyntax.put("jndi.syntax.ignorecase",IGNORE_CASE);
		_compositeSyntax.put("jndi.syntax.escape",ESCAPE);
		_compositeSyntax.put("jndi.syntax.beginquote",BEGIN_QUOTE);
		_compositeSyntax.put("jndi.syntax.beginquote2",BEGIN_QUOTE2);
	}

	String	serverName;
	boolean	schema;

	/**
	 * The server name and schema flag play no part in parsing; only equals reads them.
	 */
	protected  FileSystemNameParser(String serverName, boolean schema) {
		this.serverName  = serverName;
		this.schema      = schema;
	}

	public boolean equals(Object ob)
	{
		if (ob instanceof FileSystemNameParser)
			{
				FileSystemNameParser np = (FileSystemNameParser)ob;
				// Server names are compared ignoring case, so parsers for "srv" and "SRV" with the
				// same schema flag are equal.
				if (!(np.serverName.equalsIgnoreCase(serverName)) ||
					(np.schema != schema)) {
					return false;
				} else {
					return true;
				}
			}
			else
			{
				return false;
		}
	}

	public javax.naming.Name parse(String name) throws NamingException
	{
		return new CompoundName(name, _compositeSyntax);
	}
}
