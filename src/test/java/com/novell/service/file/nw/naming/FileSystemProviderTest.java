/*
 * Exercises the NetWare file-system JNDI provider against a volume and entries seeded into
 * MemoryNetWare, then checks equality and clone behaviour of several value types. The main test
 * builds an InitialDirContext whose session manager comes from MemoryInitialSessionFactory.
 * Through that context it lists, reads, writes and fails to read, and it checks the written bytes
 * back in MemoryNetWare. The other tests build their value objects directly and open no context.
 */
package com.novell.service.file.nw.naming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.java.io.DataAccessable;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.NFileInputStream;
import com.novell.service.file.nw.NFileOutputStream;
import com.novell.service.file.nw.NetwareFile;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.ObjectName;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.Test;

import standin.netware.MemoryNetWare;

/**
 * The file system provider lists a server's volumes and a directory, reads a file through
 * NFileInputStream and writes a new one through NFileOutputStream.
 */
public class FileSystemProviderTest
{
	/**
	 * Drains the enumeration into a sorted set of NameClassPair names, so assertions compare
	 * contents without depending on listing order; each listing can be passed here only once.
	 */
	private static Set names(NamingEnumeration e) throws Exception
	{
		Set names = new TreeSet();
		while (e.hasMore())
			names.add(((NameClassPair) e.next()).getName());
		return names;
	}

	@Test
	public void listsReadsAndWritesFilesOfAVolume() throws Exception
	{
		MemoryNetWare.addVolume("FILES_FS", "SYS");
		// Passing null rather than bytes seeds DOCS as the directory that README.TXT and, later,
		// NOTE.TXT live in; MemoryNetWare paths use the VOLUME:DIR\FILE form, while context names
		// below use slashes.
		MemoryNetWare.addEntry("FILES_FS", "SYS:DOCS", null);
		MemoryNetWare.addEntry("FILES_FS", "SYS:DOCS\\README.TXT", "hello".getBytes());

		SessionEnv sessionEnv = new SessionEnv();
		// The session manager is built from this environment, so the context's server sessions
		// come from MemoryInitialSessionFactory.
		sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
		env.put(Context.PROVIDER_URL, "FILES_FS");
		env.put("java.naming.session.manager", SessionManagerFactory.getPrivate(sessionEnv));
		DirContext server = new InitialDirContext(env);

		// The root listing is only checked to contain the volume, whereas the SYS listing on the
		// next line must be exactly DOCS.
		assertTrue(names(server.list("")).contains("SYS"));
		assertEquals(new TreeSet(java.util.Arrays.asList(new String[] { "DOCS" })), names(server.list("SYS")));

		NetwareFile readme = (NetwareFile) server.lookup("SYS/DOCS/README.TXT");
		// Five is the length of the seeded "hello" bytes, so the entry information must report the
		// stored content's size.
		assertEquals(5, readme.getDirectoryEntryInformation().getDataStreamSize());
		InputStream in = new NFileInputStream((DataAccessable) readme);
		assertArrayEquals("hello".getBytes(), in.readAllBytes());
		in.close();

		// This constructor takes a new file name and the directory object to create it in; after
		// close the bytes must be visible both in MemoryNetWare and in a fresh listing.
		OutputStream out = new NFileOutputStream("NOTE.TXT", (DataAccessable) server.lookup("SYS/DOCS"));
		out.write("written".getBytes());
		out.close();
		assertArrayEquals("written".getBytes(), MemoryNetWare.read("FILES_FS", "SYS:DOCS\\NOTE.TXT"));
		assertTrue(names(server.list("SYS/DOCS")).contains("NOTE.TXT"));

		try
		{
			// Opening a name absent from the directory must throw FileNotFoundException from the
			// constructor itself, before any read.
			new NFileInputStream("MISSING.TXT", (DataAccessable) server.lookup("SYS/DOCS"));
			fail("reading a file that does not exist");
		}
		catch (FileNotFoundException expected)
		{
		}
	}

	@Test
	public void objectNamesThatDifferInCaseAreOneSetEntry() throws Exception
	{
		Set set = new HashSet();
		// Names differing only in letter case must be equal and hash alike, otherwise the HashSet
		// would keep both.
		set.add(new ObjectName("Admin"));
		set.add(new ObjectName("ADMIN"));
		assertEquals(1, set.size());
		// An ObjectName built without a name must not equal a named one.
		assertFalse(new ObjectName().equals(new ObjectName("Admin")));
	}

	@Test
	public void anExtendedAttributeWithoutDataClonesComparesAndPrints() throws Exception
	{
		ExtendedAttribute named = new ExtendedAttribute("NOTE");
		// An attribute built from a name alone has null data, and its clone keeps it null;
		// toString still reports a length of 0.
		assertNull(((ExtendedAttribute) named.clone()).getData());
		assertFalse(named.equals("x".getBytes()));
		assertTrue(named.toString().contains("eaData length: 0"));
	}

	@Test
	public void entryInformationWithoutANameComparesToItsClone() throws Exception
	{
		// Only equality between this object and its own clone is asserted.
		DirectoryEntryInformation info = new DirectoryEntryInformation(0x20, 1, 2, "Admin", 3, 4, "Admin", 5, 6, "Admin", 7, 0, 0x1ff, 8, 0x8006, 0);
		assertTrue(info.equals(info.clone()));
	}

	@Test
	public void utilizationsThatDifferInTheNameCaseAreOneSetEntry() throws Exception
	{
		Set set = new HashSet();
		// Each anonymous subclass sets objectIdSet in an instance initializer before the object is
		// added; with it set, SYS and sys must compare equal and hash alike.
		set.add(new VolumeUtilization("SYS") { { objectIdSet = true; } });
		set.add(new VolumeUtilization("sys") { { objectIdSet = true; } });
		assertEquals(1, set.size());
	}
}
