package com.novell.afw.portal.util;

import static org.junit.Assert.*;

import com.syrorio.fw.directory.TestNaming;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpServletRequest;
import org.junit.Test;

/**
 * CreateDirectorDBTables as the workflow engine runs a Java activity: invoke with a workflow
 * context whose session names the target pool. Behind the licence check (client mode) the
 * framework's schema and data steps are the server's and leave the database alone; the
 * activity reports the result for the pool in /Session/status.
 */
public class CreateDirectorDBTablesTest
{
    @Test
    public void activityReportsTheSchemaForTheTargetPool() throws Exception
    {
        TestNaming.install("jdbc/syrorio");
        assertTrue(EboBaseFactory.isClientMode());
        // the resource set the workflow engine runs its activities with
        String base = new File("src/main/webapp/WEB-INF/resourcesets/WorkflowService").getAbsolutePath();
        new EboResource(new EboResourceMeta(base, base + "/resourceset.xml", null), false);
        // the request of the user whose workflow step runs the activity (its locale picks the messages)
        Map<Object, Object> attributes = new HashMap<>();
        HttpSession session = (HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpSession.class },
            (p, m, a) -> m.getName().equals("getAttribute") ? attributes.get(a[0]) : m.getName().equals("setAttribute") ? attributes.put(a[0], a[1])
                : m.getName().equals("removeAttribute") ? attributes.remove(a[0]) : m.getName().equals("getId") ? "s1" : null);
        HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
            (p, m, a) -> m.getName().equals("getLocale") ? Locale.ENGLISH : m.getName().equals("getSession") ? session : null);
        EbiContext ctx = EboFactory.createEbiContext(request, null);
        EboScopedPathFactory.createScopedPath("/Session/targetpool").setValue(ctx, "jdbc/syrorio");
        new CreateDirectorDBTables().invoke(ctx);
        assertEquals("Schema created for data source jdbc/syrorio",
            EboScopedPathFactory.createScopedPath("/Session/status").getValue(ctx));
    }
}
