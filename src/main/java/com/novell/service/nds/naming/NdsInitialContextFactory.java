package com.novell.service.nds.naming;

import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * This implementation of the <code>InitialContextFactory</code> interface creates an instance 
 * of an initial context that is ready for lookup operations on a NDS tree.
 *
 * @see javax.naming.Context
 * @see javax.naming.InitialContext
 * @see javax.naming.spi.NamingManager
 * @see javax.naming.spi.InitialContextFactory
 */
public final class NdsInitialContextFactory implements InitialContextFactory
{
	/**
	 * Replaced on every getInitialContext call.
	 */
	private ContextFactoryBuilder builder = null;

/*************************************************************************
 *Private Methods
 *************************************************************************/

	/**
	 * Create a canonical form of distinguished name.
	 *
	 * @param path	Distinguished name.
	 * @return Canonical form
	 * @throws NamingException A NamingException is thrown if an error occurs.
	 */
	private String getCanonicalName(String path) throws NamingException
	{
		// A null or empty path parses to a name with no components, which canonicalizes to
		// "[Root]".
		if (path == null)
			path = "";
		return new NdsName(path, new NetSyntax()).getCanonicalString();
	}

/*************************************************************************
 *Public Methods
 *************************************************************************/

	/**
	 * Creates and initializes a context that is ready for use. This method is an
	 * implementation of the getInitialContext method of the InitialContextFactory
	 * interface.
	 * @param env the possibly null environment specifying information to be used in
	 *  the creation of the initial context.
	 * @return An instance of the initial context that implements the Context interface
	 *  and is ready to be used.
	 * @throws NamingException A NamingException is thrown if an error occurs.
	 */
	public Context getInitialContext(Hashtable env) throws NamingException
	{
		// Get provider url
		NdsEnvironment environment = new NdsEnvironment(env);
		URLParser parser = new URLParser(environment.getProviderURL());

		// Get an ContextFactoryBuilder
		builder = new WrapperContextFactoryBuilder(environment);

		// Parse and canonicalize treename
		String partition = getCanonicalName(parser.getPath());

		// Check for subtree treename
		int nTree = -1;
		// Finds the first '/' that has no backslash directly before it. For "TREE/O=org", nTree is
		// 4. A '/' at index 0 sets nTree to 0, and that takes the whole-name branch below.
		for (int i = 0; i < partition.length(); i++)
		{
			// Check for absolute /[tree]
			if ((i == 0) &&	(partition.charAt(0) == '/'))
			{
				nTree = i;
				break;
			}
			else if (partition.charAt(i) == '/')
			{
				if (partition.charAt(i-1) != '\\') // ignore / escaped
				{
					nTree = i;
					break;
				}
			}
		}

		String treeName = partition;
		Context context;

		// Splits at the slash: "TREE/O=org" gives tree "TREE" and subtree "O=org". A trailing
		// slash leaves the subtree empty, and the tree root context is returned.
		if (nTree > 0) // Subtree
		{
			treeName = partition.substring(0, nTree);
			String subtree = partition.substring(nTree+1);

			// The factory is chosen with the full partition string, but the instance is created
			// for the tree name only.
			ContextFactory factory = builder.createContextFactory(partition,environment);
			Context treeContext = factory.getContextInstance(treeName,environment);

			// "/" is looked up first to get the tree root. The subtree is then resolved relative
			// to that root.
			context = (Context)treeContext.lookup("/");
			if (subtree.length() > 0)
				context = (Context)context.lookup(subtree);
		}
		else
		{
			ContextFactory factory = builder.createContextFactory(treeName,environment);
			context = factory.getContextInstance(treeName,environment);
		}

		return context;
	}
}
