/*
 * Stand-in for the Phaos https: URL handler factory (com.phaos.https), which the jBroker HTTPS
 * transport only checks for: it leaves https: URLs to the JDK's own handler.
 */
package com.phaos.https;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class HttpsURLStreamHandlerFactory implements URLStreamHandlerFactory
{
    public URLStreamHandler createURLStreamHandler( String protocol )
    {
        return null;
    }
}
