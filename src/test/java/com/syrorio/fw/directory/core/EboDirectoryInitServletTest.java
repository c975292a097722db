/*
 * Runs the servlet's service method on proxy objects instead of a container. The request proxy
 * answers getMethod with the method under test, getProtocol with HTTP/1.1 and null to everything
 * else; the response proxy sends the writer's output into a StringWriter and records the content
 * type, which call requires to be text/html.
 */
package com.syrorio.fw.directory.core;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.Test;

/** The directory init servlet that web.xml maps answers GET and POST with its notice. */
public class EboDirectoryInitServletTest
{
    private static String call(String method) throws Exception
    {
        StringWriter body = new StringWriter();
        String[] type = new String[1];
        HttpServletRequest req = (HttpServletRequest)Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletRequest.class },
            (p, m, a) -> m.getName().equals("getMethod") ? method : m.getName().equals("getProtocol") ? "HTTP/1.1" : null);
        HttpServletResponse resp = (HttpServletResponse)Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletResponse.class },
            (p, m, a) -> {
                // A new PrintWriter is made on each call, but all of them write into the same
                // StringWriter, so the body collects everything written.
                if (m.getName().equals("getWriter")) return new PrintWriter(body);
                if (m.getName().equals("setContentType")) type[0] = (String)a[0];
                return null;
            });
        new EboDirectoryInitServlet().service(req, resp);
        assertEquals("text/html", type[0]);
        return body.toString();
    }

    private static ClassLoader getLoader()
    {
        return EboDirectoryInitServletTest.class.getClassLoader();
    }

    @Test
    public void getAndPostAnswer() throws Exception
    {
        assertTrue(call("GET").contains("no longer supported"));
        assertTrue(call("POST").contains("no longer supported"));
    }
}
