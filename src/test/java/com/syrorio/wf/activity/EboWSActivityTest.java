package com.syrorio.wf.activity;

import static org.junit.Assert.*;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.jbroker.web.portable.SAAJSkeleton;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;

import java.net.InetSocketAddress;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The web-service activity of the shipped OrderTotal process calls an order service of the
 * project's SOAP stack (a SAAJ skeleton servlet in Jetty on this machine, at the address the
 * process names) and keeps the answer as a work item document.
 */
public class EboWSActivityTest
{
    /** The order service: getTotal(qty, price) answers getTotalResponse(total). */
    public static class OrdersService extends SAAJSkeleton
    {
        public SOAPMessage invoke(SOAPMessage request)
        {
            try {
                SOAPElement in = (SOAPElement)request.getSOAPBody().getChildElements().next();
                int qty = 0, price = 0;
                for (Iterator i = in.getChildElements(); i.hasNext();) {
                    Object o = i.next();
                    if (!(o instanceof SOAPElement)) continue;
                    SOAPElement e = (SOAPElement)o;
                    if (e.getElementName().getLocalName().equals("qty")) qty = Integer.parseInt(e.getValue());
                    if (e.getElementName().getLocalName().equals("price")) price = Integer.parseInt(e.getValue());
                }
                SOAPMessage reply = MessageFactory.newInstance().createMessage();
                // an order of nothing is only acknowledged: the answer's body is empty
                if (qty == 0) return reply;
                SOAPEnvelope env = reply.getSOAPPart().getEnvelope();
                env.addNamespaceDeclaration("o", "urn:example:orders");
                SOAPBodyElement out = reply.getSOAPBody().addBodyElement(env.createName("getTotalResponse", "o", "urn:example:orders"));
                out.addChildElement(env.createName("total", "o", "urn:example:orders")).addTextNode(String.valueOf(qty * price));
                return reply;
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts an OrderTotal run for the order, with the order service up, and returns the run. */
    private static String total(int qty, int price) throws Exception
    {
        WorkflowFixture.boot();
        Server jetty = new Server(new InetSocketAddress("127.0.0.1", 18093));
        ServletContextHandler web = new ServletContextHandler();
        web.addServlet(new ServletHolder(new OrdersService()), "/orders");
        jetty.setHandler(web);
        jetty.start();
        try {
            String known = WorkflowFixture.query("SELECT GROUP_CONCAT(DISTINCT RUN) FROM WFAUDIT WHERE PROCESS = 'OrderTotal'");
            Document request = EboXmlHelper.getDocumentFromString("<o:getTotal xmlns:o='urn:example:orders'><o:qty>" + qty
                + "</o:qty><o:price>" + price + "</o:price></o:getTotal>");
            EbiContext ctx = EboFactory.createEbiContext();
            assertEquals(0, WorkflowFixture.engine.startProcessByName("OrderTotal", "request", request, ctx));
            return WorkflowFixture.query("SELECT RUN FROM WFAUDIT WHERE PROCESS = 'OrderTotal' AND NOT FIND_IN_SET(RUN, ?) LIMIT 1",
                known == null ? "" : known);
        }
        finally {
            jetty.stop();
        }
    }

    @Test
    public void webServiceActivityWhoseServiceAnswersNothingForwardsTheRunToItsFinish() throws Exception
    {
        String run = total(0, 50);
        assertEquals(run, WorkflowFixture.query("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
    }

    @Test
    public void webServiceActivityCallsTheOrderServiceAndKeepsItsAnswer() throws Exception
    {
        String run = total(3, 50);
        Document audit = EboFactory.getAuditManager().getAuditInfo("OrderTotal", run, null, null, null);
        // the answer is the work item's "total" document, as the trail of the activity shows
        NodeList total = audit.getElementsByTagNameNS("urn:example:orders", "total");
        assertEquals(1, total.getLength());
        assertEquals("150", total.item(0).getTextContent());
        assertEquals("total", ((Element)total.item(0).getParentNode().getParentNode()).getAttribute("activity"));
        assertEquals(run, WorkflowFixture.query("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run));
    }
}
