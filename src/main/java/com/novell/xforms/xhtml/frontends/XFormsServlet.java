/*
 * Handles POST requests for forms whose state lives in a per-session Processor, found by a form id
 * under the session attribute "XformsProcessor" plus that id. An ordinary post carries a protocol
 * string that goes to Processor.update, and the serialized DOM result is written straight back;
 * any failure instead yields one error package. A multipart post is an upload: when the session's
 * processor is found, the file is Base64-encoded, wrapped in a value-changed event package for the
 * named control and row, and fed through the same update. That path answers with an HTML page
 * whose script closes its window. Logging and error reporting sit in separate public methods, most
 * of which only print to standard output.
 */
package com.novell.xforms.xhtml.frontends;

import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.EboBase64;
import com.novell.xforms.xhtml.util.MultiPartFormData;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This Servlet implements the Frontend when using XForms in XHTML via a Servlet
 */

public class XFormsServlet extends HttpServlet
{
    /**
     * Handles POST requests.
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
    protected void doPost(
            HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException
    {
    	// Set by each failure path of the non-multipart branch; when true, a single error package
    	// is written at the end instead of an update result. The multipart branch never sets it,
    	// since handleUpload writes its own HTML responses.
    	boolean error = false;
    	// XForms Transaction via Apache Tunnel

        logPostHit(request);

        // Any content type starting with "multipart", for example "multipart/form-data;
        // boundary=...", is treated as an upload; anything else must carry the two request
        // parameters read below.
        if (request.getContentType().startsWith("multipart")) {
            handleUpload(request, response);
        } else {
            String xformsprotocol = request.getParameter ("xformstransferprotocol");
            String xformsId = request.getParameter ("xformsid");

            // xformsprotocol and session is in place, so proceed
            if (xformsprotocol != null && xformsId != null) {

                logTunnelCommunication(request);

                Processor processor = getProcessor(request, xformsId);

                if (processor == null) {
                    unknownSession(request, response);
                    error = true;
                } else {
                    
                    logDoUpdate(request, xformsprotocol);
                    
                    String xHtmlOutput = null;
                    
                    try {
                        // update takes the raw protocol string and returns a DOM that serializeDom
                        // turns into the reply text; if either throws, xHtmlOutput stays null and
                        // null is what gets logged.
                        xHtmlOutput = Processor.serializeDom(
                                processor.update(xformsprotocol));
                    } catch (Exception e) {
                        errorProcessing(request, response, e);
                        error = true;
                    }
                    
                    logUpdateDone(request, xHtmlOutput);
                        
                    // Only the success path writes here, so each request gets exactly one body:
                    // this output or the error package below.
                    if (!error) {
                        PrintWriter out = response.getWriter();
                        out.print(xHtmlOutput);
                        out.close();
                    }
                }

            } else {
                unknownPost(request, response);
                error = true;
            }
        }
        
        // if an error occurred return an error to the client
        if (error){     
            PrintWriter out = response.getWriter();
            // The same getErrorText content is sent for every kind of error, including processing
            // exceptions and missing parameters, and is passed through Constants.encodeString
            // before it goes inside the package element.
            String errorMsg = "<packages><package action='error'>" + 
                    Constants.encodeString(getErrorText()) + "</package></packages>";
            logUpdateDone(request, errorMsg);
            out.print(errorMsg);
            out.close();
        }
    }

    /**
     * The key is "XformsProcessor" followed by the id, so id "7" reads attribute
     * "XformsProcessor7". getSession() creates a session when none exists, and in that case the
     * attribute is absent and null is returned.
     */
    Processor getProcessor(HttpServletRequest request, String xformsId) {
        return (Processor)request.getSession().getAttribute("XformsProcessor" + xformsId);
    }

    private void handleUpload(HttpServletRequest request, HttpServletResponse response) throws IOException {

        logMultipartHit(request);

        EboBase64 b64 = new EboBase64();

        // multipartform data
        MultiPartFormData multiPart = null;
        // If the constructor throws, multiPart stays null and the check below also calls
        // unknownMultipart; after a NegativeArraySizeException the client has already been sent
        // the file-not-found page.
        try {
            multiPart = new MultiPartFormData(request);
        } catch (NegativeArraySizeException e) {
            // no file in the upload: present an error page to the client
            errorNoFileInMultipart(request, response, e);
        } catch (Exception e) {
            // non-handled error while parsing the multipart data, just log it
            errorParsingMultipart(request, response, e);
        }

        // Without a parsed file nothing reaches the processor; unknownMultipart only logs, so this
        // code writes nothing more to the client.
        if (multiPart == null || multiPart.getFile() == null) {
            unknownMultipart(request, response, multiPart);
        } else {
            String xformsid = (String) multiPart.getParameters().get("formid");
            String xid = (String) multiPart.getParameters().get("xid");

            if (xformsid == null || xid == null) {
                unknownMultipart(request, response, multiPart);
            } else {
                // Trimming lets a value with surrounding whitespace, such as a trailing line
                // break, still match the session key and the control id.
                xformsid = xformsid.trim();
                xid = xid.trim();
                String ri = ((String) multiPart.getParameters().get("ri")).trim();

                Processor processor = getProcessor(request, xformsid);

                if (processor == null) {
                    unknownSession(request, response);
                } else {
                    processor.getControlById(xid, ri);

                    // URL-encoded like the values the client sends, since the controller decodes
                    // them; a plain '+' of Base64 would come out as a space
                    String file = URLEncoder.encode(b64.encode(multiPart.getFile()));

                    // xid and ri are user input and are escaped before being placed in attributes.
                    // The encoded Base64 value needs no escaping, since it holds no XML markup
                    // characters.
                    String xformsprotocol = "<packages>" + "<package>"
                        + "<control id=\"" + escapeAttribute(xid) + "\" ri=\"" + escapeAttribute(ri) + "\">"
                        + "<event" + " " + "eventtype" + "=\"xforms-value-changed\""
                        + " value=\"" + file + "\"/>"
                        + "</control>" + "</package>" + "</packages>";
                    
                    logDoUpdate(request, xformsprotocol);
                    
                    String xHtmlOutput = null;

                    try {
                        xHtmlOutput = Processor.serializeDom(
                                processor.update(xformsprotocol));
                    } catch (Exception e) {
                        // The failure is logged, but the closing page below is still sent.
                        errorProcessing(request, response, e);
                    }
                    
                    logUpdateDone(request, xHtmlOutput);

                    // The reply is a small page whose script closes the window that posted the
                    // upload; the update result itself is not sent back.
                    response.setContentType("text/html");
                    PrintWriter out = response.getWriter();
                    out.print(
                        "<html>"
                            + "<head>"
                            + "<title>XForms Upload Window</title>"
                            + "</head>"
                            + "<body>"
                            + "<h2>Done</h2>"
                            + "<script type='text/javascript'>"
                            + "window.close();"
                            + "</script>"
                            + "</body>"
                            + "</html>");
                    out.close();
                }
            }
        }
        // free retained memory
        b64 = null;
        multiPart = null;
    }

    /**
     * Escapes the five XML special characters so a value cannot end the double-quoted attribute
     * early. For example, a"b becomes a&quot;b. A null argument throws a NullPointerException.
     */
    private static String escapeAttribute(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * This is false and is not assigned anywhere in this class, so the log methods below print
     * nothing. The unknown and error methods print whatever its value.
     */
    boolean debug = false;

    public void logPostHit(HttpServletRequest request) {
        if(debug){
            System.out.println("doPost hit");
        }
    }

    public void logMultipartHit(HttpServletRequest request) {
        if(debug){
            System.out.println("doPost with multipart data");
        }
    }

    public void logTunnelCommunication(HttpServletRequest request) {
        if (debug)
        System.out.println("Xforms tunnel communication detected");
    }

    public void logDoUpdate(HttpServletRequest request, String xformsprotocol) {
        if (debug)
            System.out.println("Doing Processor update with: " + xformsprotocol);
    }
    
    public void logUpdateDone(HttpServletRequest request, String xformsprotocol) {
        if(debug)
            System.out.println("Processor update done. Result: " +xformsprotocol);
    }

    public void unknownPost(HttpServletRequest request, HttpServletResponse response) {
        System.out.println("ERROR: XFormsServlet hit with unknown post");
    }

    public void unknownSession(HttpServletRequest request, HttpServletResponse response) {
        System.out.println("ERROR: XFormsServlet hit but no Processor found on the session");
    }

    public void unknownMultipart(HttpServletRequest request, HttpServletResponse response, MultiPartFormData multipart) {
        System.out.println("ERROR: Servlet hit with unknown post");
    }

    public void errorProcessing(
   	    HttpServletRequest request, HttpServletResponse response, Exception e) {
        System.out.println("ERROR: Exception during processing:");
        e.printStackTrace();
    }

    public void errorParsingMultipart(HttpServletRequest request, HttpServletResponse response, Exception e) {
        System.out.println("ERROR: Exception during passing of multipart data:");
    	e.printStackTrace();
    }
    
    /**
     * Writes a standalone HTML error page. Any exception while getting or writing the response is
     * swallowed.
     */
    public void errorNoFileInMultipart(HttpServletRequest request, HttpServletResponse response, Exception e) {
        try {
            PrintWriter out = response.getWriter();
            out.print(
                "<html>"
                + "<head>"
                + "<title>XForms Upload Window - Error: File not found</title>"
                + "</head>"
                + "<body>"
                + "<h2>Error</h2><h4>File not found</h4>"
                + "</body>"
                + "</html>");

            out.close();
    	} catch (Exception ex) {
       	}
    }

    /**
     * This HTML text is the content of the error package that doPost sends on any failure.
     */
    public String getErrorText() {
        return "<div><h3>Session timed out</h3></div>";
    }
    
}
