package com.novell.service.session;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the session manager daemon (SessionManagerServiceImpl main, registry on port 1099) in
 * its own JVM on the in-memory NetWare stand-in, and logs in through it from a client JVM.
 */
public class SessionManagerRmiTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Opening and at once closing a ServerSocket shows whether another process holds the port; any
	 * exception counts as taken.
	 */
	private static boolean portFree(int port)
	{
		try (ServerSocket socket = new ServerSocket(port))
		{
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Polls every 100 ms for at most 600 rounds, about a minute, and stops early once the text
	 * appears or the process has exited. The file is read once more on return, so output written
	 * just before exit is not lost.
	 */
	private static String waitFor(File log, String text, Process process) throws Exception
	{
		String output = "";
		for (int i = 0; i < 600 && !output.contains(text) && process.isAlive(); i++)
		{
			Thread.sleep(100);
			output = new String(Files.readAllBytes(log.toPath()));
		}
		return new String(Files.readAllBytes(log.toPath()));
	}

	private Process start(File log, String... args) throws Exception
	{
		String java = System.getProperty("java.home") + "/bin/java";
		// The project's JDK flag that the password exchange (JCEHelper) needs.
		String[] command = new String[args.length + 5];
		command[0] = java;
		command[1] = "--add-exports";
		command[2] = "java.base/com.sun.crypto.provider=ALL-UNNAMED";
		command[3] = "-cp";
		command[4] = System.getProperty("java.class.path");
		// The caller's arguments follow the five fixed entries in order, so JVM properties must
		// come before the main class name.
		System.arraycopy(args, 0, command, 5, args.length);
		// stderr goes into the same log, so stack traces appear in the assertion messages.
		return new ProcessBuilder(Arrays.asList(command)).directory(folder.getRoot()).redirectErrorStream(true).redirectOutput(log).start();
	}

	@Test
	public void loginThroughTheDaemon() throws Exception
	{
		// The test is skipped, not failed, when port 1099 is already in use.
		Assume.assumeTrue("port 1099 is taken", portFree(1099));
		File policy = folder.newFile("all.policy");
		// A grant-all policy file, passed to the daemon as java.security.policy.
		Files.write(policy.toPath(), "grant { permission java.security.AllPermission; };\n".getBytes());
		File daemonLog = new File(folder.getRoot(), "daemon.txt");
		// standin.netware.users seeds the daemon JVM with tree:user:password, because seeding done
		// in this JVM would not reach a child JVM.
		Process daemon = start(daemonLog, "-Djava.security.policy=" + policy.getPath(), "-Djava.rmi.server.hostname=127.0.0.1",
			"-Dstandin.netware.users=RMI_TREE:admin.acme:secret", "com.novell.service.session.spi.SessionManagerServiceImpl");
		try
		{
			// waitFor also returns on timeout or exit, so this assertion turns a missing line into
			// a failure that carries the log.
			String daemonOutput = waitFor(daemonLog, "bound in registry", daemon);
			assertTrue(daemonOutput, daemonOutput.contains("bound in registry"));

			File clientLog = new File(folder.getRoot(), "client.txt");
			Process client = start(clientLog, "com.novell.service.session.RemoteLoginDriver", "127.0.0.1", "RMI_TREE", "admin.acme", "secret");
			try
			{
				String output = waitFor(clientLog, "REMOTE", client);
				// The SessionManagerImpl_Stub class name shows the client got the daemon's remote
				// manager rather than a local one.
				assertTrue(output, output.contains("REMOTE com.novell.service.session.spi.SessionManagerImpl_Stub RMI_TREE AUTH=true USER=admin.acme"));
			}
			finally
			{
				client.destroyForcibly();
			}
		}
		finally
		{
			daemon.destroyForcibly();
		}
	}
}
