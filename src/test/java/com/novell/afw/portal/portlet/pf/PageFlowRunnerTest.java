package com.novell.afw.portal.portlet.pf;

import static org.junit.Assert.*;

import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.wf.WorkflowFixture;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 011's page-flow runner portlet in the project's portlet container, rendering the OrderEntry
 * pageflow of the WorkflowService resource set (its PF_ID in portlet.xml).
 */
public class PageFlowRunnerTest
{
    /**
     * Shared by both tests; started once in start() and stopped once in stop().
     */
    static Server server;
    static String base;

    /** Plays the portal: each POST renders the runner. */
    public static class Consumer extends HttpServlet
    {
        /**
         * Each request performs the auto-registrations before it looks up the runner's handle,
         * because the handle exists only once PageFlowRunner is registered.
         */
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try {
                EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(getServletContext());
                c.performAutoRegistrations();
                String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("PageFlowRunner").getPortletHandle();
                EbiPortletEntity entity = new EboPortletEntity(handle, "PageFlowRunner", "syrorio");
                EbiMarkupParams mp = EboWsrpObjectUtil.createMarkupParams();
                // the query of the portal's request is the portlet's navigational state
                mp.setNavigationalState(req.getQueryString() == null ? "" : "&" + req.getQueryString());
                resp.getWriter().print(c.getMarkup(req, resp, entity, mp, EboWsrpObjectUtil.createRuntimeContext())
                    .getMarkupContext().getMarkupString());
            }
            catch (Exception e) {
                // The failure reaches the client as an error status, and post() then reads the
                // error body so the assertion message shows it.
                throw new IOException(e);
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        WorkflowFixture.boot();
        // The portlet container's tables, which registering and rendering the runner read and
        // write.
        TestDatabase.load("PortletService", "PORTALPRODUCERS", "PORTALREGISTRY", "PORTALPORTLETHANDLES", "PORTALPORTLETSETTINGS",
            "PORTALPRODUCERREGISTRY", "PORTALCATEGORY", "AUTHPROPS");
        // No cache coordinator runs beside the tests, so startup makes one try and does not wait.
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "0");
        // a container of this web application destroyed earlier in this JVM (another test's
        // deployment) is replaced, and the shared helpers it released are loaded afresh, as a new
        // deployment's class loader would
        com.syrorio.fw.factory.EboBaseFactory.getSingleton().resetService("syrorio.com.novell.afw.portlet.api.EbiPortletContainer");
        java.lang.reflect.Field f = com.novell.afw.portlet.core.EboPortletInfoManager.class.getDeclaredField("m_castorHelper");
        f.setAccessible(true);
        // Filled only when empty, so a helper still held from an earlier load is kept rather than
        // replaced.
        if (f.get(null) == null) f.set(null, new com.novell.afw.portlet.util.EboCastorHelper());
        f = com.novell.afw.portlet.core.EboPortletInfoManager.class.getDeclaredField("m_rsrcMgr");
        f.setAccessible(true);
        if (f.get(null) == null) f.set(null, com.syrorio.fw.util.EboRsrcBundleMgr.getResourceBundleManager());

        // Port 0 lets the system choose a free port; base is built from the bound port once the
        // server has started.
        server = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName("syrorio");
        // Paths of the web application's files resolve against src/main/webapp.
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(new ServletHolder(new Consumer()), "/consumer");
        server.setHandler(ctx);
        server.start();
        // the web application's resource set, loaded with its servlet context as the resource servlet does
        String rs = "src/main/webapp/WEB-INF";
        new EboResource(new EboResourceMeta(rs, rs + "/conf/resourceset.xml", ctx.getServletContext()), true);
        base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio/consumer";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Guards the case where start() failed before the server was assigned.
        if (server != null) server.stop();
        // the next deployment gets a container of its own
        com.syrorio.fw.factory.EboBaseFactory.getSingleton().resetService("syrorio.com.novell.afw.portlet.api.EbiPortletContainer");
    }

    /**
     * cookie is a one-element holder that carries the session cookie from call to call. Only the
     * part before the first ';' is kept, so "JSESSIONID=abc; Path=/syrorio" becomes
     * "JSESSIONID=abc". An empty body makes the Scanner throw.
     */
    static String post(String query, String[] cookie) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + query).openConnection();
        c.setRequestMethod("POST");
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie[0] = set.split(";")[0];
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void runnerStartsThePageflowAndRendersItsXFormsPage() throws Exception
    {
        // A fresh holder, so this request starts a new session.
        String page = post("", new String[1]);
        // the XPage activity's form, compiled, decorated with the flow's button link and run by
        // the XForms processor: the form's script object posts back to the form servlet
        assertTrue(page, page.contains("id=\"xformsstart#"));
        assertTrue(page, page.contains("/syrorio/FormServlet"));
        assertTrue(page, page.contains("setIsPortlet(true)"));
        // the instance values of the form's controls and the "Submit" button of the link
        assertTrue(page, page.contains("value=\\\"paper\\\""));
        assertTrue(page, page.contains("value=\\\"1\\\""));
        assertTrue(page, page.contains("portlet-form-button"));
    }

    @Test
    public void runnerRunsAPageflowDrawnInTheDesigner() throws Exception
    {
        // Collects what the editor draws; its first item is the view mode node of the new
        // pageflow, used as the start of the first link.
        java.util.List<Object> canvas = new java.util.ArrayList<Object>();
        com.syrorio.wf.ui.EboXfDiagram diagram = new com.syrorio.wf.ui.EboXfDiagram();
        com.syrorio.wf.ui.EboWfDiagramTest.editor(canvas, new StringBuilder()).add(diagram);
        // Waits until the Swing events queued by the editor have run, so the diagram is complete
        // before it is edited.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        // a new pageflow starts with its view mode node
        diagram.setName("DesignedOrder");
        com.syrorio.wf.xf.ui.EboXPageNodeUI form = new com.syrorio.wf.xf.ui.EboXPageNodeUI();
        diagram.add(form);
        form.setXHTML("Artifact/war:///WEB-INF/xforms/order.xhtml");
        form.setOutboundDocumentName("order");
        com.syrorio.wf.xf.ui.EboFinishNodeUI finish = new com.syrorio.wf.xf.ui.EboFinishNodeUI();
        diagram.add(finish);
        com.syrorio.wf.ui.EboSimpleLinkUI toForm = new com.syrorio.wf.ui.EboSimpleLinkUI();
        diagram.add(toForm);
        // Links are added to the diagram before their endpoints are set.
        toForm.setEndpoints(canvas.get(0), form);
        com.syrorio.wf.xf.ui.EboButtonLinkUI send = new com.syrorio.wf.xf.ui.EboButtonLinkUI();
        diagram.add(send);
        send.setEndpoints(form, finish);
        send.setName("Send");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        diagram.writeDiagram(out);
        // Storing the written diagram as DesignedOrder.xml under pageflow-process lets
        // PF_ID=DesignedOrder find it without reloading the resource set.
        EboResource.getLoaded("WorkflowService").setElement("pageflow-process", "DesignedOrder.xml", out.toString("UTF-8"), System.currentTimeMillis());

        // the runner given the flow's name renders the form with the button of the drawn link
        String page = post("?PF_ID=DesignedOrder", new String[1]);
        assertTrue(page, page.contains("id=\"xformsstart#"));
        assertTrue(page, page.contains("value=\\\"paper\\\""));
        assertTrue(page, page.contains("portlet-form-button") && page.contains("Send"));
    }
}
