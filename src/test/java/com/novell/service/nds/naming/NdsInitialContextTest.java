package com.novell.service.nds.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsCounter;
import com.novell.service.nds.NdsEMailAddress;
import com.novell.service.nds.NdsInterval;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsPath;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.Test;

import standin.netware.MemoryNetWare;

/**
 * The NDS provider (nds://TREE over the ncp transport) looks up, lists and searches the objects of
 * a tree held by the NetWare stand-in, and reads their attributes.
 */
public class NdsInitialContextTest
{
	/**
	 * Accepts both SearchResult and NameClassPair elements, so the same helper serves search and
	 * list results; the enumeration is drained.
	 */
	private static Set names(NamingEnumeration e) throws Exception
	{
		Set names = new TreeSet();
		while (e.hasMore())
		{
			Object next = e.next();
			names.add(next instanceof SearchResult ? ((SearchResult) next).getName() : ((NameClassPair) next).getName());
		}
		return names;
	}

	/**
	 * Sorted set of expected names, comparable by equality with the sets names() returns.
	 */
	private static Set set(String[] names)
	{
		return new TreeSet(java.util.Arrays.asList(names));
	}

	/** The named tree of the NetWare stand-in, through the NDS provider. */
	private static DirContext tree(String name) throws Exception
	{
		// The session manager is built from this environment, so the tree session is opened
		// through MemoryInitialSessionFactory; no principal is supplied here.
		SessionEnv sessionEnv = new SessionEnv();
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		env.put(Context.PROVIDER_URL, "nds://" + name);
		env.put("java.naming.session.manager", SessionManagerFactory.getPrivate(sessionEnv));
		return new InitialDirContext(env);
	}

	@Test
	public void looksUpListsSearchesAndReadsTreeObjects() throws Exception
	{
		MemoryNetWare.addNdsObject("NDS_TREE", "O=Acme", "Organization", new String[0]);
		MemoryNetWare.addNdsObject("NDS_TREE", "OU=Sales.O=Acme", "Organizational Unit", new String[0]);
		// The trailing array alternates attribute name and value, here Surname Istrator and Title
		// Boss.
		MemoryNetWare.addNdsObject("NDS_TREE", "CN=Admin.O=Acme", "User", new String[] { "Surname", "Istrator", "Title", "Boss" });
		MemoryNetWare.addNdsObject("NDS_TREE", "CN=Jo.OU=Sales.O=Acme", "User", new String[] { "Surname", "Jones" });

		DirContext tree = tree("NDS_TREE");

		// Only O=Acme is a direct child of the tree root; the next listing shows CN=Jo, which sits
		// under OU=Sales, is not a direct child of O=Acme either.
		assertEquals(set(new String[] { "O=Acme" }), names(tree.list("")));
		DirContext acme = (DirContext) tree.lookup("O=Acme");
		assertEquals(set(new String[] { "CN=Admin", "OU=Sales" }), names(acme.list("")));

		Attributes admin = tree.getAttributes("CN=Admin.O=Acme");
		// Attribute values come back as NdsCaseIgnoreString objects, whose text is read through
		// getCaseIgnoreString.
		assertEquals("Istrator", ((com.novell.service.nds.NdsCaseIgnoreString) admin.get("Surname").get()).getCaseIgnoreString());
		// Object Class holds two values although one class was seeded, and the three attributes
		// are Surname, Title and Object Class.
		assertEquals(2, admin.get("Object Class").size());
		assertEquals(3, admin.size());
		// the names asked for, and only those
		Attributes title = tree.getAttributes("CN=Admin.O=Acme", new String[] { "Title" });
		assertEquals(1, title.size());
		assertEquals("Boss", ((com.novell.service.nds.NdsCaseIgnoreString) title.get("Title").get()).getCaseIgnoreString());

		SearchControls subtree = new SearchControls();
		subtree.setSearchScope(SearchControls.SUBTREE_SCOPE);
		// With subtree scope from O=Acme, the And filter needs class User and a Surname starting
		// with J, so the Istrator user is excluded and only the object two levels down matches,
		// under its full name.
		assertEquals(set(new String[] { "CN=Jo.OU=Sales.O=Acme" }),
			names(tree.search("O=Acme", "(&(Object Class=User)(Surname=J*))", subtree)));
		// Negating baseclass=User leaves the Organization and the Organizational Unit; O=Acme
		// itself is returned because subtree scope includes the search base.
		assertEquals(set(new String[] { "O=Acme", "OU=Sales.O=Acme" }),
			names(tree.search("O=Acme", "(!(baseclass=User))", subtree)));

		try
		{
			// An absent name raises NameNotFoundException rather than returning null.
			tree.lookup("CN=Nobody.O=Acme");
			fail("an object the tree does not hold");
		}
		catch (NameNotFoundException expected)
		{
		}
	}

	@Test
	public void logsInAsTheConfiguredPrincipal() throws Exception
	{
		MemoryNetWare.addNdsObject("AUTH_TREE", "O=Acme", "Organization", new String[0]);
		// The login name and password seeded here are the principal and credentials the
		// environment supplies below.
		MemoryNetWare.addUser("AUTH_TREE", "admin.acme", "secret");
		SessionEnv sessionEnv = new SessionEnv();
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		// Kept in a variable so the tree's session can be fetched after the context has logged in.
		SessionManager manager = SessionManagerFactory.getPrivate(sessionEnv);
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		env.put(Context.PROVIDER_URL, "nds://AUTH_TREE");
		env.put(Context.SECURITY_PRINCIPAL, "admin.acme");
		env.put(Context.SECURITY_CREDENTIALS, "secret");
		env.put("java.naming.session.manager", manager);

		assertEquals(set(new String[] { "O=Acme" }), names(new InitialDirContext(env).list("")));
		// The tree session now carries the principal's name, showing that creating the context
		// performed the login.
		assertEquals("admin.acme", manager.getSession("AUTH_TREE").getName());
		// a second context on the same, now authenticated, tree session
		assertEquals(set(new String[] { "O=Acme" }), names(new InitialDirContext(env).list("")));
	}

	@Test
	public void equalCounterIntervalAndEMailValuesAreOneSetEntry() throws Exception
	{
		Set set = new HashSet();
		set.add(new NdsCounter(7));
		set.add(new NdsCounter(7));
		set.add(new NdsInterval(60));
		set.add(new NdsInterval(60));
		set.add(new NdsEMailAddress(1, "jo@localhost"));
		set.add(new NdsEMailAddress(1, "jo@localhost"));
		// Two equal instances each of counter, interval and e-mail address must collapse to three
		// entries, which needs equals and hashCode both defined by value.
		assertEquals(3, set.size());
	}

	@Test
	public void equalStringComponentsAreOneSetEntry() throws Exception
	{
		Set set = new HashSet();
		set.add(new NdsPath(0, "VOL1", "home/jo").getValue("volumeName"));
		set.add(new NdsPath(0, "VOL1", "home/al").getValue("volumeName"));
		// The two paths differ in their path part but share VOL1, so their volumeName components
		// must be equal and hash alike.
		assertEquals(1, set.size());
	}

	@Test
	public void searchesWithAnOrderingComparisonFirst() throws Exception
	{
		MemoryNetWare.addNdsObject("ORDER_TREE", "O=Acme", "Organization", new String[0]);
		MemoryNetWare.addNdsObject("ORDER_TREE", "CN=Admin.O=Acme", "User", new String[] { "Surname", "Istrator" });
		MemoryNetWare.addNdsObject("ORDER_TREE", "CN=Jo.O=Acme", "User", new String[] { "Surname", "Jones" });

		DirContext tree = tree("ORDER_TREE");

		SearchControls subtree = new SearchControls();
		subtree.setSearchScope(SearchControls.SUBTREE_SCOPE);
		// Istrator sorts below J and Jones above it, so only the second user matches; O=Acme has
		// no Surname and is not returned.
		assertEquals(set(new String[] { "CN=Jo.O=Acme" }), names(tree.search("O=Acme", "(Surname>=J)", subtree)));
	}

	@Test
	public void searchRefusesAFilterWithABadOperator() throws Exception
	{
		MemoryNetWare.addNdsObject("BADFILTER_TREE", "O=Acme", "Organization", new String[0]);
		MemoryNetWare.addNdsObject("BADFILTER_TREE", "CN=Jo.O=Acme", "User", new String[] { "Surname", "Jones" });

		SearchControls subtree = new SearchControls();
		subtree.setSearchScope(SearchControls.SUBTREE_SCOPE);
		try
		{
			// LDAP filters have >= and <= but no >, so the search must fail with a
			// NamingException.
			tree("BADFILTER_TREE").search("O=Acme", "(Surname>J)", subtree);
			fail("a filter with the operator >");
		}
		catch (NamingException expected)
		{
		}
	}

	@Test
	public void iteratorRefusesAFilterWithABadOperator() throws Exception
	{
		MemoryNetWare.addNdsObject("BADITR_TREE", "O=Acme", "Organization", new String[0]);

		try
		{
			((NdsIteratorFactory) tree("BADITR_TREE").lookup("O=Acme")).createIterator("", "(Surname>J)", null);
			fail("a filter with the operator >");
		}
		catch (NSIException expected)
		{
			// Through the iterator factory the refusal arrives as NSIException, whose root cause
			// must be an InvalidSearchFilterException.
			assertTrue(expected.getRootCause() instanceof InvalidSearchFilterException);
		}
	}

	@Test
	public void modifiesWithMoreValuesThanOneBufferHolds() throws Exception
	{
		MemoryNetWare.addNdsObject("MODIFY_TREE", "O=Acme", "Organization", new String[0]);
		MemoryNetWare.addNdsObject("MODIFY_TREE", "CN=Admin.O=Acme", "User", new String[0]);
		BasicAttribute description = new BasicAttribute("Description");
		BasicAttribute title = new BasicAttribute("Title");
		// 700 values in each of two attributes; as the test name says, this is more than one
		// buffer holds, and the counts below check that every value still arrives.
		for (int i = 0; i < 700; i++)
		{
			description.add(new NdsCaseIgnoreString("Line " + i));
			title.add(new NdsCaseIgnoreString("Title " + i));
		}

		DirContext tree = tree("MODIFY_TREE");
		// Both items go in one call: an ADD of Description, which the object lacks, and a REPLACE
		// of Title.
		tree.modifyAttributes("CN=Admin.O=Acme", new ModificationItem[] {
			new ModificationItem(DirContext.ADD_ATTRIBUTE, description), new ModificationItem(DirContext.REPLACE_ATTRIBUTE, title) });

		Attributes admin = tree.getAttributes("CN=Admin.O=Acme");
		assertEquals(700, admin.get("Description").size());
		assertEquals(700, admin.get("Title").size());
	}
}
