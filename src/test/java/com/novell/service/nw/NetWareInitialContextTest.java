package com.novell.service.nw;

import static org.junit.Assert.assertEquals;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

import org.junit.Test;

import standin.netware.MemoryNetWare;

/**
 * The NetWare root provider lists the trees and servers that a server's bindery knows, on a
 * session manager whose initial session factory is the in-memory NetWare stand-in.
 */
public class NetWareInitialContextTest
{
	/**
	 * Every call builds a fresh session manager and context, so the two list calls share only what
	 * MemoryNetWare holds.
	 */
	private static Set list(String url) throws Exception
	{
		SessionEnv sessionEnv = new SessionEnv();
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nw.NetWareInitialContextFactory");
		env.put(Context.PROVIDER_URL, url);
		env.put("java.naming.session.manager", SessionManagerFactory.getPrivate(sessionEnv));
		Set names = new TreeSet();
		NamingEnumeration e = new InitialContext(env).list("");
		while (e.hasMore())
		{
			NameClassPair pair = (NameClassPair) e.next();
			names.add(pair.getName() + " " + pair.getClassName());
		}
		return names;
	}

	@Test
	public void listsTreesAndServersKnownToTheServer() throws Exception
	{
		// Adding a user is the only call that creates the tree NWROOT_TREE.
		MemoryNetWare.addUser("NWROOT_TREE", "admin", "secret");
		MemoryNetWare.addServer("NWROOT_FS1");
		MemoryNetWare.addServer("NWROOT_FS2");

		// The tree was seeded apart from any server, yet it is listed under NWROOT_FS1's Trees
		// folder.
		assertEquals(true, list("nw://NWROOT_FS1/Trees").contains("NWROOT_TREE com.novell.service.nds.naming.NdsDirContext"));
		Set servers = list("nw://NWROOT_FS1/Servers");
		assertEquals(true, servers.contains("NWROOT_FS1 com.novell.service.server.ServerDirContext"));
		// NWROOT_FS2 shows up in NWROOT_FS1's Servers listing, so the listing covers the other
		// seeded servers as well as the server itself.
		assertEquals(true, servers.contains("NWROOT_FS2 com.novell.service.server.ServerDirContext"));
	}
}
