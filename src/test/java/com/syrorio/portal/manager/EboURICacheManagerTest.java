/*
 * Serves a small feed from a local HTTP server whose version attribute comes from a counter, and
 * asks the URI cache manager for it. After the counter changes, the manager still returns the
 * first content until updateCache is called for that URI; then both the string and the DOM content
 * show the new version.
 */
package com.syrorio.portal.manager;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiURICacheManager;
import com.syrorio.portal.core.EboPortalContext;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/**
 * The URI cache manager (PortalService services.xml) fetches a URI served on this machine, keeps
 * its content, and fetches it again when its cache is updated.
 */
public class EboURICacheManagerTest
{
    @Test
    public void fetchesCachesAndRefreshesAUri() throws Exception
    {
        AtomicInteger version = new AtomicInteger(1);
        // Port 0 picks a free port; a backlog of 0 leaves the backlog at the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the counter on every request, so a real fetch shows the current
        // version and a cached answer the old one.
        http.createContext("/feed.xml", x -> {
            byte[] b = ("<feed version=\"" + version.get() + "\"/>").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length; close then ends the exchange.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        http.start();
        try
        {
            String uri = "http://127.0.0.1:" + http.getAddress().getPort() + "/feed.xml";
            // The manager comes from the framework factory under its registered name rather than
            // being constructed here.
            EbiURICacheManager mgr = (EbiURICacheManager)EboFactory.getManager(EbiURICacheManager.PORTAL_URI_CACHE_MGR);
            EboPortalContext ctx = new EboPortalContext();
            assertTrue(mgr.getStringContent(ctx, uri).contains("version=\"1\""));
            version.set(2);
            // served from the cache until it is updated
            assertTrue(mgr.getStringContent(ctx, uri).contains("version=\"1\""));
            mgr.updateCache(ctx, uri);
            assertTrue(mgr.getStringContent(ctx, uri).contains("version=\"2\""));
            // The DOM content is parsed from the refreshed entry; the attribute reads as the
            // string 2.
            assertEquals("2", mgr.getDomContent(ctx, uri).getDocumentElement().getAttribute("version"));
        }
        finally
        {
            // stop(0) shuts the server down without waiting for exchanges to finish.
            http.stop(0);
        }
    }
}
