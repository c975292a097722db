/*
 * Starts the cache coordinator and two cache nodes as separate JVMs and drives them through text
 * lines: each process's output lands in a queue that await reads, and each node's input is written
 * by send. The processes list keeps launch order (0 the coordinator, 1 and 2 the nodes), and send
 * picks its target by that index. Every process started in a test is destroyed after it by stop,
 * so nodes blocked on stdin do not outlive the test.
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The cache coordinator's main on a free local port (read from its -p properties file), and two
 * servers whose caches register with it over RMI (CacheNodeDriver, each in its own JVM): a
 * removal in one server's cache reaches the other through the coordinator.
 */
public class EboRMICoordinatorServerTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Index order matters: send(1, ...) reaches the first node and send(2, ...) the second,
     * because the coordinator was added first.
     */
    private final List<Process> processes = new ArrayList<>();

    @After
    public void stop()
    {
        for (Process p : processes)
            p.destroy();
    }

    private BlockingQueue<String> start(String main, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        // The child JVMs get the same flags as .mvn/jvm.config, read relative to the test JVM's
        // working directory; a missing file fails the launch.
        for (String flag : new String(Files.readAllBytes(new File(".mvn/jvm.config").toPath())).trim().split("\\s+"))
            cmd.add(flag);
        cmd.add("-Djava.rmi.server.hostname=127.0.0.1");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(main);
        cmd.addAll(List.of(args));
        // stderr is merged into stdout so a line is found by await whichever stream the child
        // writes it to; the working directory is the test's temporary folder.
        Process p = new ProcessBuilder(cmd).directory(dir.getRoot()).redirectErrorStream(true).start();
        processes.add(p);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // The reader copies lines until end of stream, which comes when the child exits; daemon
        // status keeps a still-running reader from holding the test JVM open.
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream())))
            {
                for (String l; (l = r.readLine()) != null; )
                    lines.add(l);
            }
            catch (Exception e)
            {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    private static String await(BlockingQueue<String> lines, String prefix) throws Exception
    {
        // Each poll waits up to 60 seconds for the next line; lines that do not contain the prefix
        // are dropped, so a later await on the same queue only sees lines after the match.
        for (String l; (l = lines.poll(60, TimeUnit.SECONDS)) != null; )
            if (l.startsWith(prefix) || l.contains(prefix))
                return l;
        fail("no line with " + prefix);
        return null;
    }

    private void send(int node, String line)
    {
        // Autoflush sends the line at once; the writer is left open because closing it would close
        // the child's stdin and end the node's read loop.
        PrintWriter w = new PrintWriter(processes.get(node).getOutputStream(), true);
        w.println(line);
    }

    @Test
    public void invalidationPassesBetweenTwoCaches() throws Exception
    {
        int port;
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        File props = dir.newFile("SilverCache.props");
        Files.writeString(props.toPath(), "<props><ccPort>" + port + "</ccPort><ccWatcherInterval>60</ccWatcherInterval></props>");
        BlockingQueue<String> coordinator = start(EboRMICoordinatorServer.class.getName(), "-p", props.getPath());
        // Nodes are started only after the coordinator announces its URL, since CacheNodeDriver
        // tries to connect just once.
        await(coordinator, "is serving at: 'rmi://localhost:" + port + "/");

        BlockingQueue<String> a = start(CacheNodeDriver.class.getName(), Integer.toString(port));
        assertEquals("READY true", await(a, "READY"));
        BlockingQueue<String> b = start(CacheNodeDriver.class.getName(), Integer.toString(port));
        assertEquals("READY true", await(b, "READY"));

        // Node a must still hold "k" before node b removes it, or the final HAS false would prove
        // nothing.
        send(1, "has");
        assertEquals("HAS true", await(a, "HAS"));
        send(2, "remove");
        assertEquals("HAS false", await(b, "HAS"));
        // the removal's notice went through the coordinator to the other server before it returned
        send(1, "has");
        assertEquals("HAS false", await(a, "HAS"));
    }
}
