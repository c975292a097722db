/*
 * Seeds one in-memory server through MemoryNetWare with two bindery objects and one property, then
 * opens a JNDI DirContext on that server through the bindery initial context factory. Each test
 * builds its own environment. The session manager comes from SessionManagerFactory.getPrivate over
 * a SessionEnv naming MemoryInitialSessionFactory, and it is handed to the context in the JNDI
 * environment. The tests check listing, attribute reading, filter search and the two lookup
 * errors. Each test seeds a different server name.
 */
package com.novell.service.bindery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.Test;

import standin.netware.MemoryNetWare;

/**
 * The bindery provider lists the objects of a server's bindery (named "name+type"), reads an
 * object's attributes and properties, and searches with an RFC 1960 filter.
 */
public class BinderyDirContextTest
{
	@Test
	public void listsReadsAndSearchesBinderyObjects() throws Exception
	{
		// Seeding happens before the context is created, so the context's first list already sees
		// these objects.
		MemoryNetWare.addServer("BINDERY_FS");
		MemoryNetWare.addBinderyObject("BINDERY_FS", "GUEST", 1, 0x31);
		MemoryNetWare.addBinderyObject("BINDERY_FS", "PRINTQ_0", 3, 0x31);
		// The property is keyed by server, object name and object type 1, so it lands on GUEST;
		// its bytes are read back below through getDataSegment(0).
		MemoryNetWare.setProperty("BINDERY_FS", "GUEST", 1, "IDENTIFICATION", 0, 0x31, "Guest user".getBytes());

		SessionEnv sessionEnv = new SessionEnv();
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.bindery.BinderyInitialContextFactory");
		env.put(Context.PROVIDER_URL, "bindery://BINDERY_FS");
		// The private manager travels in the context's own environment under this key, so the
		// context uses sessions from MemoryInitialSessionFactory.
		env.put("java.naming.session.manager", SessionManagerFactory.getPrivate(sessionEnv));
		DirContext bindery = new InitialDirContext(env);

		// A TreeSet of "name className" strings lets the assertions test membership without
		// depending on enumeration order.
		Set names = new TreeSet();
		NamingEnumeration list = bindery.list("");
		while (list.hasMore())
		{
			NameClassPair pair = (NameClassPair) list.next();
			names.add(pair.getName() + " " + pair.getClassName());
		}
		assertTrue(names.contains("GUEST+1 com.novell.service.bindery.BinderyObjectDirContext"));
		assertTrue(names.contains("PRINTQ_0+3 com.novell.service.bindery.QueueBinderyObjectDirContext"));
		// Only GUEST and PRINTQ_0 were added, yet the server itself is listed as an object of type
		// 4; each object type maps to its own context class.
		assertTrue(names.contains("BINDERY_FS+4 com.novell.service.bindery.ServerBinderyObjectDirContext"));

		Attributes guest = bindery.getAttributes("GUEST+1");
		// Object Type and Object Security carry the type and security values given to
		// addBinderyObject, boxed as Integer.
		assertEquals(new Integer(1), guest.get("Object Type").get());
		assertEquals(new Integer(0x31), guest.get("Object Security").get());
		BinderyPropertyAttrVal identification = (BinderyPropertyAttrVal) guest.get("IDENTIFICATION").get();
		assertEquals("Guest user", identification.getDataSegment(0).toString());

		// The filter ANDs type 1 with a prefix match on IDENTIFICATION. Only GUEST has that
		// property, so exactly one result is expected, and hasMore being false shows PRINTQ_0 and
		// the server were excluded.
		NamingEnumeration found = bindery.search("", "(&(Object Type=1)(IDENTIFICATION=Guest*))", new SearchControls());
		assertEquals("GUEST+1", ((SearchResult) found.next()).getName());
		assertFalse(found.hasMore());
	}

	@Test
	public void aNameNeedsItsTypeAndAnUnknownObjectIsNotFound() throws Exception
	{
		MemoryNetWare.addServer("BINDERY_FS2");
		SessionEnv sessionEnv = new SessionEnv();
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.bindery.BinderyInitialContextFactory");
		env.put(Context.PROVIDER_URL, "bindery://BINDERY_FS2");
		env.put("java.naming.session.manager", SessionManagerFactory.getPrivate(sessionEnv));
		DirContext bindery = new InitialDirContext(env);
		// A name without its "+type" suffix is refused as malformed, with InvalidNameException
		// rather than NameNotFoundException.
		try
		{
			bindery.lookup("GUEST");
			fail("a name without its type");
		}
		catch (InvalidNameException expected)
		{
		}
		try
		{
			// This name is well formed, but BINDERY_FS2 holds no object NOBODY, so the error is
			// NameNotFoundException.
			bindery.lookup("NOBODY+1");
			fail("an object the bindery does not hold");
		}
		catch (NameNotFoundException expected)
		{
		}
	}
}
