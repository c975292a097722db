package com.novell.afw.portal.portlet;

import static org.junit.Assert.*;

import com.syrorio.common.xml.dom.DOMHelper;
import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 010's weather and stock-quote portlets call their SOAP services through the generated
 * jBroker stubs, whose endpoints name weather-services.example and ws.cdyne.com on port 80.
 * This test runs in its own JVM (pom: surefire execution "soap-peers") whose host file
 * (src/test/resources/soap-hosts) resolves both names to this machine, where the services
 * answer on port 80.
 */
public class SoapPortletsTest
{
    /**
     * Set in start and stopped in stop; it holds the peer server for the whole class.
     */
    static Server peers;

    /** The two services on this machine: a forecast for the requested place, a quote for the symbol. */
    public static class Services extends HttpServlet
    {
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                Document in = DOMHelper.createDocument(req.getInputStream());
                // The wildcard namespace matches the Body element whatever prefix or envelope
                // namespace the stub uses, and item(0) takes the first Body in the request.
                Element call = (Element)in.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
                while (!(call instanceof Element)) call = (Element)call.getNextSibling();
                String body;
                // Any call whose local name is not WeatherForecastRequest is answered as a stock
                // quote, which lets both servlet mappings share this one class.
                if (call.getLocalName().equals("WeatherForecastRequest"))
                {
                    // The Location text is copied into the reply as it came, so a request for
                    // "Moab, UT" comes back as <Location>Moab, UT</Location>, the string the test
                    // looks for.
                    String place = call.getElementsByTagNameNS("*", "Location").item(0).getTextContent();
                    body = "<WeatherForecastResponse xmlns='http://www.silverstream.com/WebServices' service-available='true'>"
                        + "<Location>" + place + "</Location><Current><Temperature>64</Temperature><Conditions>Clear</Conditions></Current>"
                        + "</WeatherForecastResponse>";
                }
                else
                {
                    // The symbol appears twice in the reply, as StockSymbol and inside
                    // CompanyName, so a symbol S yields the company name "S Corporation".
                    String symbol = call.getElementsByTagNameNS("*", "StockSymbol").item(0).getTextContent();
                    body = "<GetQuoteResponse xmlns='http://ws.cdyne.com/'><GetQuoteResult><StockSymbol>" + symbol + "</StockSymbol>"
                        + "<LastTradeAmount>7.25</LastTradeAmount><LastTradeDateTime>2026-12-11T16:00:00.0000000-05:00</LastTradeDateTime>"
                        + "<CompanyName>" + symbol + " Corporation</CompanyName></GetQuoteResult></GetQuoteResponse>";
                }
                resp.setContentType("text/xml; charset=utf-8");
                resp.getWriter().print("<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>"
                    + body + "</soap:Body></soap:Envelope>");
            }
            catch (Exception e)
            {
                // Wrapping keeps doPost within its declared IOException, so XML parsing and lookup
                // failures reach the servlet container as a failed request.
                throw new IOException(e);
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // The portlet environment comes up first, and stop reverses the order.
        PortletGroupsTest.start();
        peers = new Server(new java.net.InetSocketAddress("127.0.0.1", 80));
        ServletContextHandler ctx = new ServletContextHandler();
        // These paths must match the paths of the stubs' endpoint addresses, because the servlet
        // is found by path only.
        ctx.addServlet(new ServletHolder(new Services()), "/extend/services/weatherforecast.wsp");
        ctx.addServlet(new ServletHolder(new Services()), "/delayedstockquote/delayedstockquote.asmx");
        peers.setHandler(ctx);
        peers.start();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        peers.stop();
        PortletGroupsTest.stop();
    }

    @Test
    public void weatherAndStockQuotePortletsCallTheirServices() throws Exception
    {
        // The first render carries no preference change, so the portlet's default place must
        // appear in the forwarded reply.
        String weather = PortletGroupsTest.render("Weather", null);
        assertTrue(weather, weather.contains("<Location>Provo, UT</Location>") && weather.contains("<Conditions>Clear</Conditions>"));
        // This render sets the city preference, and its markup is discarded; the render that
        // follows must send the stored city to the service.
        PortletGroupsTest.render("Weather", null, "weatherPrefEdit=set", "city=Moab, UT");
        weather = PortletGroupsTest.render("Weather", null);
        assertTrue(weather, weather.contains("<Location>Moab, UT</Location>"));

        // Submits a quote request for a symbol; a later plain render must show both the quote
        // returned for it and the symbol kept as current.
        PortletGroupsTest.render("StockQuote", null, "type=getQuote", "symbol=NOVL");
        String quote = PortletGroupsTest.render("StockQuote", null);
        assertTrue(quote, quote.contains("<StockSymbol>NOVL</StockSymbol>") && quote.contains("<LastTradeAmount>7.25</LastTradeAmount>"));
        assertTrue(quote, quote.contains("<current-symbol>NOVL</current-symbol>"));
    }
}
