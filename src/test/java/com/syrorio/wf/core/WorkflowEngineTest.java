package com.syrorio.wf.core;

import static org.junit.Assert.*;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiEngineAdminDelegate;
import com.syrorio.wf.factory.EboFactory;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The workflow engine as the framework boots it (client mode: no licence is checked there, and the
 * engine is initialized as the server-mode constructor would do), on MariaDB and the shipped
 * WorkflowService resource set.
 */
public class WorkflowEngineTest
{
    static DataSource ds;

    /** The container's JNDI: java:comp/env/jdbc/syrorio and jdbc/syrorio name the test database. */
    public static class Jndi implements InitialContextFactory
    {
        public Context getInitialContext(Hashtable env)
        {
            return (Context)Proxy.newProxyInstance(Jndi.class.getClassLoader(), new Class[] { Context.class },
                (p, m, a) -> {
                    if (m.getName().equals("lookup")) {
                        String n = String.valueOf(a[0]);
                        if (n.endsWith("jdbc/syrorio")) return ds;
                        if (n.equals("java:comp/env")) return p;
                        throw new javax.naming.NameNotFoundException(n);
                    }
                    return null;
                });
        }
    }

    static EbiWFlowEngine engine;

    @BeforeClass
    public static void boot() throws Exception
    {
        // once per JVM: other tests (033's rule node) run their processes on the same engine
        if (engine != null) return;
        MariaDbDataSource m = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root");
        ds = m;
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
            ResultSet rs = c.getMetaData().getTables(null, null, "WF%", null);
            java.util.List<String> t = new java.util.ArrayList<>();
            while (rs.next()) t.add(rs.getString("TABLE_NAME"));
            for (String n : t) s.execute("DROP TABLE " + n);
            InputStream in = WorkflowEngineTest.class.getClassLoader().getResourceAsStream("WorkflowService-conf/database/MySQL_schema.sql");
            // the framework runs this script only in server mode; here it is run as it does
            for (String sql : new String(in.readAllBytes()).replace('\n', ' ').split(";"))
                if (sql.trim().length() > 0) s.execute(sql);
        }
        assertTrue(EboBaseFactory.isClientMode());
        engine = EboFactory.getEngine();
        // behind the licence check: what the constructor does in server mode
        Method init = EboWFlowEngine.class.getDeclaredMethod("initialize");
        init.setAccessible(true);
        init.invoke(engine);
        assertEquals("startup", engine.getStatus());
        String base = new File("src/main/webapp/WEB-INF/resourcesets/WorkflowService").getAbsolutePath();
        new EboResource(new EboResourceMeta(base, base + "/resourceset.xml", null), false);
    }

    @Test
    public void engineStartsWhenItsResourceSetLoadsAndRunsSuspendsResumesTerminatesAProcess() throws Exception
    {
        assertTrue(engine.isRunning());
        EbiContext ctx = EboFactory.createEbiContext();
        assertEquals(0, engine.startProcessByName("OrderApproval", ctx));
        String run = query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = 'OrderApproval'");
        assertNotNull(run);
        // the start activity ran and was audited; the run waits at the user activity
        assertEquals("start", query("SELECT ACTIVITY FROM WFAUDIT WHERE RUN = '" + run + "'"));
        assertEquals("Approve", query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = '" + run + "'"));
        String state = "SELECT STATUS FROM WFPROCESSSTATE WHERE RUN = '" + run + "'";
        assertEquals("running", query(state));
        engine.suspendProcess("OrderApproval", run, ctx);
        assertEquals("suspended", query(state));
        engine.resumeProcess("OrderApproval", run, ctx);
        assertEquals("running", query(state));
        engine.terminateProcess("OrderApproval", run, ctx);
        assertEquals("terminated", query(state));
    }

    @Test
    public void engineAdminDelegateSuspendsRestartsShutsDownAndStartsTheEngine() throws Exception
    {
        EbiEngineAdminDelegate admin = com.syrorio.wf.client.EboFactory.getEngineAdminDelegate();
        EbiContext ctx = EboFactory.createEbiContext();
        admin.suspendEngine("DefaultEngine", ctx);
        assertTrue(engine.isSuspended());
        admin.restartEngine("DefaultEngine", ctx);
        assertTrue(engine.isRunning());
        admin.shutdownEngine("DefaultEngine", ctx);
        assertTrue(engine.isTerminated());
        admin.startEngine("DefaultEngine", ctx);
        assertTrue(engine.isRunning());
        assertEquals("running", query("SELECT STATUS FROM WFENGINESTATE"));
    }

    private static String query(String sql) throws Exception
    {
        try (Connection c = ds.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
