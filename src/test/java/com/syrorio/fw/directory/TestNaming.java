package com.syrorio.fw.directory;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Plays the application server's naming service for the tests: a flat in-memory JNDI context
 * ("java:comp/env" is the context itself) that holds the framework's data source, a
 * MariaDB data source on this machine.
 */
public class TestNaming implements InitialContextFactory
{
    /**
     * One map for every context this factory hands out, so a bind made through one context is seen
     * by lookups through all of them.
     */
    private static final Map BOUND = new ConcurrentHashMap();

    public Context getInitialContext(Hashtable env)
    {
        // A dynamic proxy that answers only the Context methods handled below; any other method
        // throws UnsupportedOperationException.
        return (Context)Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, (p, m, a) -> {
            switch (m.getName())
            {
                case "lookup":
                    String name = String.valueOf(a[0]);
                    // "java:comp/env" returns the context itself, so lookups made relative to it
                    // hit the same map.
                    if (name.equals("java:comp/env")) return p;
                    // The 14 characters of "java:comp/env/" are stripped, so
                    // "java:comp/env/jdbc/x" and "jdbc/x" find the same entry.
                    Object o = BOUND.get(name.startsWith("java:comp/env/") ? name.substring(14) : name);
                    if (o == null) throw new NameNotFoundException(name);
                    return o;
                // bind does not check for an existing name; like rebind, it overwrites.
                case "bind": case "rebind": BOUND.put(String.valueOf(a[0]), a[1]); return null;
                case "unbind": BOUND.remove(String.valueOf(a[0])); return null;
                case "getNameParser": return (javax.naming.NameParser) n -> new javax.naming.CompositeName(n);
                // With no environment, nothing is stored and null is returned.
                case "addToEnvironment": return env == null ? null : env.put(a[0], a[1]);
                // A copy is returned, so callers cannot change this context's environment through
                // it.
                case "getEnvironment": return new Hashtable(env == null ? new Hashtable() : env);
                case "close": return null;
                default: throw new UnsupportedOperationException(m.getName());
            }
        });
    }

    /** Installs this naming service and binds the data source under the given name. */
    public static MariaDbDataSource install(String dataSourceName) throws Exception
    {
        // Every later InitialContext built without an explicit factory uses this class.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestNaming.class.getName());
        // MariaDB on the local default port, database test, as root; useMysqlMetadata makes the
        // driver report itself as MySQL.
        MariaDbDataSource ds = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true");
        BOUND.put(dataSourceName, ds);
        // java: names go to Jetty's java: namespace (jetty-jndi is on the test class path): bound there too
        org.eclipse.jetty.jndi.NamingUtil.bind((Context)new javax.naming.InitialContext().lookup("java:comp"), "env/" + dataSourceName, ds);
        return ds;
    }
}
