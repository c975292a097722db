package com.syrorio.fw.resource;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/** @exclude
  * EboHTTPLoader is an implementation of EbiRemoteLoader for HTTP communications.
  * <br>
  */
public class EboHTTPLoader implements EbiRemoteLoader {

    //====================
    // Static variables
    //====================


    protected static final String HTTP_RESOURCE_QUERY = "resource=";
    /**
     * Compile-time false, so the debug printing in loadResource is never run.
     */
    protected static final boolean DEBUG = false;


    //====================
    // EbiRemoteLoader implementation
    //====================

    /**
     * Resolves the path and file name of the class file for <className>.
     * Remote loading is not performed; always returns null.
     */
    public byte[] loadClassRemotely(String baseAddress, String className) throws IOException {

        // bytes is never assigned, so this method returns null whatever its arguments; the path
        // and name it computes go unused.
        byte[] bytes = null;

        // Convert webbean class name into a relative path to the class.
        String webbeanClass = className.replace('.', '/');

        String webbeanPath = null;
        String resourceName = null;

        // Split path into path and jbean.
        int index = webbeanClass.lastIndexOf('/');

        if (index != -1) {
            webbeanPath = webbeanClass.substring(0, index);
            resourceName = webbeanClass.substring(index+1) + ".class";
        }
        else {
            // With no package, the plain class name plus ".class" is used, and webbeanPath stays
            // null.
            resourceName = className + ".class";
        }

        return bytes;
    }


    /**
     * Splits <resourceName> into path and name.
     * Remote loading is not performed; always returns null.
     */
    public byte[] loadResourceRemotely(String baseAddress, String resourceName) throws IOException {

        // Always returns null; the split below has no effect on the result.
        byte[] bytes = null;

        // Split resource name into path name.
        String resourcePath = null;
        String resourceFullName = resourceName;

        int index = resourceName.lastIndexOf('/');

        if (index != -1) {
            resourcePath = resourceName.substring(0, index);
            resourceFullName = resourceName.substring(index + 1);
        }

        return bytes;
    }


    /**
     * Gets a resource URL for <resourceName> from the remote server
     * at <baseAddress>.
     */
    public URL getResourceURL(String baseAddress, String resourceName) throws Exception {

        // Split resource name into path and resource name.
        String resourcePath = null;
        String resourceFullName = resourceName;

        int index = resourceName.lastIndexOf('/');

        if (index != -1) {

            resourcePath      = resourceName.substring(0, index);
            resourceFullName  = resourceName.substring(index + 1);
        }

        return loadResource(baseAddress, resourcePath, resourceFullName);
    }




    //========================
    // Helper methods
    //========================

    /*
    * Reads byte stream from a resource located at <resourceName>
    * within resource <resourcePath> and returns it's URL.
    */
    public URL loadResource(String baseAddress, String resourcePath, String resourceName) throws IOException {

    URL    url = null;
    // "_root" is the directory value sent when the resource name has no path part.
    String resPath = "_root";

    // Encode arguments to the URL query string and build up a valid URL
    String resourceFullName = URLEncoder.encode(resourceName);

    if (resourcePath != null) {

        resPath = URLEncoder.encode(resourcePath);
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append(baseAddress);
    buffer.append("?");
    buffer.append("directory");
    buffer.append("=");
    buffer.append(resPath);
    buffer.append("&");
    buffer.append("element");
    buffer.append("=");
    buffer.append(resourceFullName);

    String urlString = buffer.toString();
    if (DEBUG) {

        System.out.println("|"+urlString+"|");
    }

    // The query has the form base?directory=<dir>&element=<name>; for example, "img/a b.gif" gives
    // directory=img&element=a+b.gif.
    url = new URL(urlString);

    // Open a connection to the resource.
    URLConnection conn = url.openConnection();

    if (conn instanceof HttpURLConnection) {

        HttpURLConnection httpConn = (HttpURLConnection)conn;
        int respCode = httpConn.getResponseCode();

        // Any HTTP status other than 200 becomes a FileNotFoundException carrying the code and
        // message; connections that are not HTTP skip this check.
        if (respCode != HttpURLConnection.HTTP_OK) {

            throw new FileNotFoundException(respCode + " " + httpConn.getResponseMessage());
        }
    }

    // Get input stream as a result and read in the bytes.
    InputStream in = conn.getInputStream();

    if (in != null) {

        // The body is read in full only to confirm the resource can be read; the bytes are
        // discarded and the caller gets back the URL alone.
        loadBytesFromStream(in);
        // The stream is closed a second time here; loadBytesFromStream has already closed it when
        // its buffer was created.
        in.close();
    }

    return url;
    }


    /*
      * Read in all bytes from the <in> stream.
  */
    private byte[] loadBytesFromStream(InputStream in) throws IOException {

        ByteArrayOutputStream bos = null;
    byte[] bytes = new byte[1024];

    try {

            bos = new ByteArrayOutputStream();

      int bytesRead = 0;

        while ((bytesRead = in.read(bytes)) != -1) {

                bos.write(bytes, 0, bytesRead);
        }
    }
    catch (Exception e) {

        // Read errors are printed and not rethrown, so a partial body still yields whatever was
        // read.
        e.printStackTrace();
    }
    finally {

            try {
                if (bos != null) {

                    // If the buffer was created, the result is the collected bytes; otherwise it
                    // is the raw 1024-byte scratch array.
                    bytes = bos.toByteArray();
                    bos.close();
                    in.close();
                }
            }
            catch (Exception ee) {

                ee.printStackTrace();
            }
    }

    return bytes;
    }

}   // End of EboHTTPLoader class
