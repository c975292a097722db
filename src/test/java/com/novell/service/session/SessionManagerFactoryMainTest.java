package com.novell.service.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the SessionManagerFactory test main with its four arguments in its own JVM, in a folder
 * whose test.properties names the in-memory NetWare stand-in as the initial session factory.
 */
public class SessionManagerFactoryMainTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainAddsTheSessionsItIsGiven() throws Exception
	{
		File dir = folder.getRoot();
		Properties settings = new Properties();
		settings.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		settings.put("com.novell.service.session.spi.SessionManagerServiceDaemon", "false");
		// The file is written before the JVM starts, in the directory that becomes its working
		// directory.
		try (FileOutputStream out = new FileOutputStream(new File(dir, "test.properties")))
		{
			settings.store(out, null);
		}
		// Users are given as TREE:user:password, separated by ';'. The four main arguments are a
		// tree, a user, a password and a second tree.
		List<String> command = new ArrayList<String>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED", "-Djava.awt.headless=true",
			"-Dstandin.netware.users=MAIN_TREE:admin.acme:secret;OTHER_TREE:guest.acme:pw",
			"-cp", System.getProperty("java.class.path"),
			"com.novell.service.session.SessionManagerFactory", "MAIN_TREE", "admin.acme", "secret", "OTHER_TREE"));
		File log = new File(dir, "out.txt");
		// Output and errors go to one file, which is polled below.
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		// The main leaves its exported sessions behind, so its JVM does not end by itself: it is
		// stopped once the main has printed its last line.
		String output = "";
		try
		{
			// Polls every 100 ms up to 600 times, about 60 seconds.
			for (int i = 0; i < 600 && !output.contains("SMF: TEST COMPLETE!"); i++)
			{
				Thread.sleep(100);
				output = new String(Files.readAllBytes(log.toPath()));
			}
		}
		finally
		{
			// Runs before the assertions, so the child JVM is killed even when they fail.
			process.destroyForcibly();
		}

		assertTrue(output, output.contains("MATCHED"));
		assertTrue(output, output.contains("SMF: Added : MAIN_TREE : TREE : NDS : NOT AUTH"));
		assertTrue(output, output.contains("SMF: TEST COMPLETE!"));
		// The main rewrote its settings file and kept the factory it was given.
		Properties written = new Properties();
		written.load(Files.newInputStream(new File(dir, "test.properties").toPath()));
		assertEquals("standin.netware.MemoryInitialSessionFactory", written.getProperty("com.novell.service.session.spi.InitialSessionFactory"));
	}
}
