/*
 * Runs a small HTTP server from the command line. `init` turns the options into a port, the
 * logging flags and deployments held by a `DeployImpl`, and creates a `ThreadPool` over that same
 * deployment. `startServer` then binds a `ServerSocket` and starts a listener thread running
 * `run`, which accepts connections and hands each one to the pool. The pool gives each socket to
 * an idle `WorkerThread` or starts a new one; the worker serves it through its own
 * `ServerConnection`, closes it and goes back to the pool. `init` must run before `startServer`,
 * because it creates `_deploy` and `_pool`.
 */
package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.util.CommandArg;
import com.syrorio.jbroker.util.CommandLine;
import com.syrorio.jbroker.util.Copyright;
import com.syrorio.jbroker.util.Messages;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public class Server implements Runnable {

    /**
     * Default port, used when no `port` option is given or it fails to parse. `startServer`
     * overwrites it with the port actually bound.
     */
    private int _port = 9090;
    private ServerSocket _socket;
    private boolean _running;
    private static int _conNo;
    private DeployImpl _deploy;
    private CommandLine _cmdline;

    /**
     * These three flags are static, so the static logging helpers and the nested worker and pool
     * classes read them without a `Server` instance. `init` sets them from the options.
     */
    public static boolean _debug = false;
    public static boolean _verbose = false;
    public static boolean _nowarn = false;

    public static final Messages _messages = new Messages(Server.class);

    /**
     * Shown by `init` on standard error when the arguments fail to parse.
     */
    private static final String _usage = (_messages.get("jwserver.usage") + Copyright._copyright + "\n");

    /**
     * Return codes of `init`; `main` passes `ERROR` straight to `System.exit`.
     */
    public static final int OK    = 0;
    public static final int ERROR = 1;

    private ThreadPool _pool = null;
/**
*  Gets called from the command line and starts HTTP server using the
*  <code>startServer()</code> method.
*/
    public static void main(String[] args)
                throws Exception
    {
        Server server = new Server();

        // `init` reports bad arguments by returning `ERROR` rather than throwing, so the process
        // exits with status 1 before any socket is opened.
        if (server.init(args) == ERROR) {
            System.exit(ERROR);
        }

        server.startServer();
    }

    /**
     * Returns `OK` or `ERROR`. Deployment failures only produce warnings and still return `OK`, so
     * the server starts with whatever was deployed.
     */
    public int init(String[] args) {

        // Initialize the thread pool with at most 50 worker threads that
        // are discarded after 10 seconds of idling.

        _deploy = new DeployImpl();
        // The pool and every worker it creates share this single `DeployImpl`, so files and WARs
        // added further down are visible to all connections.
        _pool = new ThreadPool(50, 10000, _deploy);

        // With no arguments the defaults stand: port 9090, all flags false and nothing deployed.
        if ( args.length == 0 ) {
            return OK;
        }

        if (!parseArguments(args)) {
            System.err.println(_usage);
            return ERROR;
        }

        // A value here is a `String` or a `String[]`, depending on the option, which is why the
        // reads below test the type or cast.
        Hashtable nvp = _cmdline.getArgs();
        Object obj;

        obj = nvp.get("port");

        if (obj != null) {
            try {
                if (obj instanceof String) {
                    setPort(Integer.parseInt((String)obj));
                }
                else {
                    // When the value arrives as an array, only its first element is used as the
                    // port.
                    setPort(Integer.parseInt(((String[])obj)[0]));
                }
            }
            catch (NumberFormatException exc) {
                // A non-numeric port leaves `_port` unchanged, and the warning names that
                // unchanged value (9090 unless it was set earlier).
                warn(_messages.get("jwserver.warning.port.not.integer",
                                    Integer.toString(_port)));
            }
        }

        // An option that is present with no values still counts as set; only a null from `getArg`
        // clears the flag.
        _verbose = (_cmdline.getArg("verbose") != null);
        _debug = (_cmdline.getArg("debug") != null);
        _nowarn = (_cmdline.getArg("nowarn") != null);

        // Check for file system deployed web services

        String[] fileList = (String[])nvp.get("urlfile");

        if (fileList != null) {
            // `urlfile` values are read as pairs, stepping by two. For example,
            // `{"a","b","c","d"}` calls `addFile("a","b")` and then `addFile("c","d")`.
            for (int i=0; i<fileList.length; i+=2) {
                try {
                    _deploy.addFile(fileList[i], fileList[i+1]);
                }
                catch (IOException ioe) {
                    // The warning gets the pair's two values in reverse order: the second value
                    // first, then the first.
                    warn(_messages.get("jwserver.warning.file.not.found",
                                       fileList[i+1], fileList[i]));
                }
            }
        }

        // Get all non-options, and treat as WAR files.

        String[] noOpts = _cmdline.getTralingArguments();

        // Each trailing argument is deployed on its own, so one unreadable WAR doesn't stop the
        // rest.
        for (int i=0; i<noOpts.length; i++) {
            try {
                _deploy.deployWar(noOpts[i]);
            }
            catch (IOException ioe) {
                warn(_messages.get("jwserver.error.deploy.warfile", noOpts[i], ioe.getMessage()));
            }
        }

        return OK;
    }

    /**
    *  Parses the command line options of the server.
    */
    boolean parseArguments(String[] args) {

        // Judged by the option arities used in `init`, the two numbers are the least and greatest
        // count of values. `port` takes exactly one value and `urlfile` exactly two; the rest take
        // none.
        CommandArg[] cmds = new CommandArg[] {
            new CommandArg("help", false, 0, 0),
            new CommandArg("port", false, 1, 1),
            new CommandArg("verbose", false, 0, 0),
            new CommandArg("debug", false, 0, 0),
            new CommandArg("urlfile", false, 2, 2),
            new CommandArg("nowarn", false, 0, 0)
        };

        _cmdline = new CommandLine("jwserver", cmds, _usage, "-", false);
        // Marked appendable so that `urlfile` can be given more than once; `init` then walks the
        // collected values in pairs.
        _cmdline.markAppendable("urlfile");

        // Parse errors are written to standard error here, and `init` adds the usage text on a
        // false return.
        return _cmdline.parse(args, System.err);
    }

    public int getPort() {
        return _port;
    }

    /**
    *  Sets the port to listen on; fails while the server is running.
    */
    public void setPort(int port) {
        // Once `_running` is set, the listener has already bound `_socket`, so changing `_port`
        // would no longer match the open socket.
        if (_running) {
            throw new RuntimeException(
                "can't change port when server is running");
        }

        _port = port;
    }

    /**
    *  Starts up an HTTP server and listens to a port number.
    */
    public void startServer() {

        try {

            _socket = new ServerSocket(getPort());
            // Reads back the bound port, so a requested port of 0 is replaced by the one the
            // system chose. Later messages and the thread name use that real number.
            _port = _socket.getLocalPort();
        }
        catch (Exception exc) {

            error(_messages.get("jwserver.error.start.failed",
                                exc.toString()));
            return;
        }

        // The thread is named after the bound port, e.g. `listen9090`.
        Thread thread = new Thread(this, "listen" + _port);

        // Set before `start`, because `run` loops only while `_running` is true; set afterwards,
        // the loop could see false and exit at once.
        _running = true;
        thread.start();

        System.out.println(_messages.get("jwserver.verbose.started.port",
                            Integer.toString(_port)));
    }

    public void stopServer() {

        // Only clears the flag. `run` checks it after `accept` returns, so the listener ends once
        // the next connection has been handed off.
        _running = false;
    }

    public void run() {

        try {

            while (_running) {

                // Blocks until a client connects; the listener thread does nothing else meanwhile.
                Socket conn = _socket.accept();

                // May block when the pool is full, which pauses accepting until a worker becomes
                // free.
                _pool.performWork(conn);
            }
        }
        catch (Throwable exc) {

            // Any `Throwable` from `accept` or the pool ends the loop; the `finally` below always
            // closes the listening socket.
            exc.printStackTrace();

            error(_messages.get("jwserver.verbose.caught.exception",
                                exc.toString()));
        }
        finally {
            try {
                _socket.close();
            } catch (Throwable ex) {
                error(_messages.get("jwserver.verbose.caught.exception",
                                        ex.toString()));
            }
        }
    }

    /**
    *  An ultra-simple error logging message.
    */
    static void error(String msg) {

	System.err.println(msg);
    }

    static void debug(String msg) {
        // `debug` and `info` print to standard output only when their flag is set, while `error`
        // always prints.
        if (_debug) {
	    System.out.println(msg);
        }
    }

    static void info(String msg) {

        if (_verbose) {
            System.out.println(msg);
        }
    }

    static void warn(String msg) {

        // Warnings are on by default and silenced only by `nowarn`.
        if (!_nowarn) {
            System.out.println("warn: " + msg);
        }
    }

    // -----------------------------------------------------------------------
    // Defines a worker thread used to perform work for a server. After each
    // connection it returns to the pool; it dies when left idle too long.

    public static final class WorkerThread extends Thread {

        /**
         * The pool that owns this worker; it is also the lock used to hand off and retire the
         * worker.
         */
        private final ThreadPool _pool;
        /**
         * Idle wait in milliseconds before the worker retires; `init` passes 10000.
         */
        private final int _timeout;
        /**
         * Created once per worker and reused for every socket it serves.
         */
        private final ServerConnection _conn;
        /**
         * Non-null only while a connection is assigned; the main loop resets it to null after each
         * connection.
         */
        private Socket _socket;

        public WorkerThread(ThreadPool pool, int timeout, DeployImpl deploy) {

            _pool = pool;
            _timeout = timeout;

            _conn = new ServerConnection(deploy);
        }

        /**
         * Called by the pool while it holds its own lock, either before `start` or after taking
         * this worker from the idle list. `notify` wakes the timed wait in `run`.
         */
        public synchronized void assign(Socket socket) {

            _socket = socket;
            notify();
        }

        public void run() {

            while (true) {

                synchronized (this) {
                    // When `assign` ran before `start`, the socket is already set and the first
                    // pass skips the wait.
                    if (_socket == null) {

                        try {
                            // Returns after the timeout, after a `notify` from `assign`, or early
                            // on a spurious wakeup; all three cases end in the check below.
                            wait(_timeout);
                        }
                        catch (InterruptedException exc) {
                        }
                    }
                }

                // the pool's lock is taken without this worker's, as performWork takes them
                synchronized (_pool) {
                    // This check runs under the pool lock, the same lock `performWork` holds while
                    // it picks an idle worker and assigns it. So either a socket has already
                    // arrived or the worker leaves the idle list before the pool can choose it.
                    if (_socket == null) {

                        // Retires the thread: `_num` drops, making room for a new worker.
                        _pool.removeWorker(this);
                        return;
                    }
                }

                try {
                    // The worker's single `ServerConnection` is pointed at each new socket in
                    // turn, then run on this thread.
                    _conn.setSocket(_socket);
                    _conn.run();
                }
                catch (Throwable exc) {

                    // Some exceptions carry no message; in that case `toString` supplies at least
                    // the class name for the warning.
                    String m = exc.getMessage();

                    if ((m == null) || (m.length() == 0)) {
                        m = exc.toString();
                    }

                    warn(_messages.get("jwserver.verbose.caught.exception", m));
                    exc.printStackTrace(System.err);
                }
                finally {

                    try {
                        _socket.close();
                    }
                    catch (Throwable exc) {

                        String m = exc.getMessage();

                        if ((m == null) || (m.length() == 0)) {
                            m = exc.toString();
                        }

                        warn(_messages.get("jwserver.verbose.caught.exception", m));
                        exc.printStackTrace(System.err);
                    }
                }

                // Cleared before returning to the pool, so the next pass of the loop waits instead
                // of serving the old socket again.
                _socket = null;
                // `returnWorker` appends this worker to the idle list and wakes one caller of
                // `performWork` that may be waiting for a free worker.
                _pool.returnWorker(this);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Defines a simple thread pool that hands connections to idle workers,
    // creates new ones up to a maximum and otherwise waits for a free one.

    public static final class ThreadPool {

        /**
         * Greatest number of live workers; 0 means no limit.
         */
        private final int _max;
        private final int _timeout;
        /**
         * Idle workers in the order they were returned; `performWork` always takes the oldest
         * first.
         */
        private final Vector _idle = new Vector();
        private final DeployImpl _deploy;

        /**
         * Count of live workers, busy or idle: increased when one is created and decreased in
         * `removeWorker`.
         */
        private int _num = 0;

        public ThreadPool(int max, int timeout, DeployImpl deploy) {

            _max = max;
            _timeout = timeout;
            _deploy = deploy;
        }

        /**
         * Runs on the listener thread. All three branches hand the socket to exactly one worker,
         * and only the last branch can block.
         */
        public synchronized void performWork(Socket socket) {

            if (_idle.size() > 0) {

                WorkerThread thread = (WorkerThread)_idle.elementAt(0);

                _idle.removeElementAt(0);
                thread.assign(socket);
            }
            else {

                // With `_max` at 50, workers 1 through 50 are created here. The 51st connection
                // arriving while none is idle takes the waiting branch.
                if (_max == 0 || _num < _max) {

                    WorkerThread thread = new WorkerThread(this, _timeout,
                                                            _deploy);

                    _num ++;
                    // The socket is assigned before `start`, so the new worker finds it on its
                    // first check and never waits.
                    thread.assign(socket);
                    thread.start();
                }
                else {

                    // The loop re-checks after each wakeup, because a `notify` can arrive without
                    // an idle worker remaining at this point.
                    while (_idle.size() == 0) {

                        try {
                            // Waiting releases the pool lock, so workers can call `returnWorker`
                            // or `removeWorker` in the meantime.
                            wait();
                        }
                        catch (InterruptedException exc) {
                        }
                    }

                    WorkerThread thread = (WorkerThread)_idle.elementAt(0);

                    _idle.removeElementAt(0);
                    thread.assign(socket);
                }
            }
        }

        public synchronized void returnWorker(WorkerThread thread) {

            _idle.addElement(thread);
            // Wakes a single waiter; only `performWork` waits on the pool.
            notify();
        }

        public synchronized void removeWorker(WorkerThread thread) {

            // Called with the pool lock already held by the worker's synchronized block.
            // `removeElement` does nothing if the worker isn't in the idle list.
            _num --;
            _idle.removeElement(thread);
        }
    }
}
