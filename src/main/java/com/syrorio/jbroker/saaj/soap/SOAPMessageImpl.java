package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.DataSourceImpl;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPPart;

public class SOAPMessageImpl extends javax.xml.soap.SOAPMessage {

    private boolean _saveRequired = true;
    private byte[] _bytes;
    private MimeHeaders _headers;
    private SOAPPart _soapPart;
    private java.util.Vector _attachments;
    private java.util.HashMap _properties;
    private static int NEWLINE = (int) '\n';

    public SOAPMessageImpl()
            throws SOAPException {
        _headers = new MimeHeaders();
        _soapPart = new SOAPPartImpl();
        _attachments = new java.util.Vector();
        _properties = new java.util.HashMap();
    }



    /**
     * Create a SOAPMessage with the given headers and input stream
     *
     * @param headers    headers containing values like MIME Content-Type, SOAPAction, etc
     * @param inputStream    Content of the SOAPMessage is read from this stream
     */

    public SOAPMessageImpl(MimeHeaders headers, InputStream inputStream)
            throws SOAPException {
        if (headers == null)
            throw new SOAPException("Error: MimeHeaders not specified");
        if (inputStream == null)
            throw new SOAPException("Error: InputStream not specified");

        _headers = headers;
        _soapPart = new SOAPPartImpl();
        _attachments = new java.util.Vector();
        _properties = new java.util.HashMap();
        String ct_headers[] = _headers.getHeader("Content-Type");

        // Only the first Content-Type value is used. Any further values are ignored.
        if (ct_headers == null || ct_headers[0] == null)
            throw new SOAPException("Error: Content-Type is not specified");

        String ctype = ct_headers[0];

        java.util.StringTokenizer st = new java.util.StringTokenizer(ctype);
        String media_type = null;
        String sub_type = null;

        try {
            media_type = st.nextToken("/");
            sub_type = st.nextToken(" ;\n");
        } catch (java.util.NoSuchElementException nsze) {
            throw new SOAPException(
                "Error: Invalid Content-Type: " + ctype);
        }

        // The second token keeps the slash, because "/" is no longer a delimiter and the tokenizer
        // resumes at it. For "text/xml; charset=utf-8" the tokens are "text" and "/xml", which
        // join to "text/xml".
        ctype = media_type + sub_type;

        // Case: Content-Type: text/xml..
        if (ctype.equalsIgnoreCase("text/xml")) {
            _soapPart.setContent(new javax.xml.transform.stream.StreamSource(inputStream));
        }

        // Case: Content-Type: MultiPart/Related; .....
        else if (ctype.equalsIgnoreCase("Multipart/Related")) {

            String boundary = null;
            String start = null;

            // Get Mime-Boundary from content type
            while (st.hasMoreTokens()) {
                String tok = st.nextToken().trim();
                int pos = tok.indexOf('=');

                // Tokens without '=', or starting with it, carry no parameter and are skipped.
                if (pos <= 0)
                    continue;

                String key = tok.substring(0, pos).trim();
                String value = tok.substring(pos + 1).trim();

                if (key.equalsIgnoreCase("boundary"))
                    boundary = removeQuotes(value);
                else if (key.equalsIgnoreCase("start"))
                    start = removeAngleBrackets(removeQuotes(value));
            }

            if (boundary == null)
                throw new SOAPException("Error: MIME Boundary not specified in Content-Type");

            parseMimeMultipart(inputStream, boundary, start);
        } else {
            throw new SOAPException("Error: Invalid Content-Type: "+ctype);
        }

        // A parsed message is still marked unsaved, so the first write rebuilds the bytes and
        // headers from the parsed content.
        _saveRequired = true;
    }


    /**
     * Add an Attachment to this SOAPMessage
     *
     * @param attachmentpart AttachmentPart to add
     */
    public void addAttachmentPart(AttachmentPart attachmentpart)
        throws IllegalArgumentException {
        // Adding, removing or changing description marks the message for a fresh save.
        _attachments.add(attachmentpart);
        _saveRequired = true;
    }

    /**
     * Get count of attachments in this SOAPMessage
     *
     * @return   count of attachments
     */
    public int countAttachments() {
        return _attachments.size();
    }

    /**
     * Create an empty attachment part object
     *
     * @return A newly created empty AttachmentPart object
     */
    public AttachmentPart createAttachmentPart() {
        return new AttachmentPartImpl();
    }

    /**
     * Creates an AttachmentPart object and populates it using the given
     * <code>DataHandler</code> object
     *
     * @param datahandler     DataHandler object for AttachmentPart
     *
     * @return    AttachmentPart with content from DataHandler
     */
    public AttachmentPart createAttachmentPart(
                    javax.activation.DataHandler datahandler)
                                throws IllegalArgumentException {
        return new AttachmentPartImpl(datahandler);
    }

    /**
     * Create an AttachmentPart and set its contents from the given arguments
     *
     * @param content    AttachmentPart content
     * @param contentType  Mime-type of the content
     *
     * @return    Newly created AttachmentPart
     */
    public AttachmentPart createAttachmentPart(Object content, String contentType)
                                throws IllegalArgumentException {
        return new AttachmentPartImpl(content, contentType);
    }

    /**
     * Get all AttachmentParts in this SOAPMessage
     *
     * @return    Iterator with all the attachments
     */
    public java.util.Iterator getAttachments() {
        return _attachments.iterator();
    }

    /**
     * Get all Attachments having the given MIME Headers
     *
     * @param headers    Only attachments matching these headers will be
     *                     returned
     *
     * @return        Iterator having all matching attachments
     */
    public java.util.Iterator getAttachments(MimeHeaders headers) {
        if (headers == null)
            throw new IllegalArgumentException("Error: No headers specified.");

        java.util.Iterator itor = this.getAttachments();
        java.util.ArrayList selectedAttachements = new java.util.ArrayList();

        while (itor.hasNext()) {
            // Every stored attachment is assumed to be an AttachmentPartImpl. Any other
            // AttachmentPart type fails this cast.
            AttachmentPartImpl part = (AttachmentPartImpl)itor.next();
            // Add attachment to matching-list if it matches the given headers
            if (part.hasHeaders(headers))
                selectedAttachements.add(part);
        }

        return selectedAttachements.iterator();
    }

    /**
     * Get the value of the Content-Description Mime header
     *
     * @return    Content-Description header value
     */
    public String getContentDescription() {
        String s[] = _headers.getHeader("Content-Description");
        // A missing or empty header yields null rather than an empty string.
        return (s != null && s.length > 0 ? s[0] : null);
    }

    /**
     * Get the MIME headers
     *
     * @return    MimeHeaders object
     */
    public MimeHeaders getMimeHeaders() {
        return _headers;
    }

    /**
     * Get the SOAPPart
     *
     * @return    SOAPPart
     */
    public SOAPPart getSOAPPart() {
        return _soapPart;
    }

    /**
     * Remove all Attachments from the SOAPMessage
     */
    public void removeAllAttachments() {
        _attachments.removeAllElements();
        _saveRequired = true;
    }

    /**
     * Save changes to the SOAPMessage
     */
    public void saveChanges()
        throws SOAPException {

        // If message contains attachments, convert to "multipart/related" format
        if (countAttachments() > 0) {
            // OutputStream to hold the multipart/related data
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            try {
                // MIME Boundary
                bas.write(_mime_boundary);

                //Write Start MIME Part Data
                bas.write(_content_type);
                bas.write(_start_id);
                bas.write(_newline);
                //Write SOAPPart data
                ((SOAPPartImpl)getSOAPPart()).writeTo(bas);
                bas.write(_newline);

                java.util.Iterator itor = getAttachments();
                while (itor.hasNext()) {
                    // MIME Boundary
                    bas.write(_mime_boundary);

                    AttachmentPartImpl part = (AttachmentPartImpl) itor.next();

                    //Write MIME Part Headers
                    bas.write(new String("Content-Type: "+part.getContentType()+"\n").getBytes());
                    bas.write(new String("Content-ID: "+part.getContentId()+"\n\n").getBytes());

                    //Write MIME Part Data
                    part.writeTo(bas);
                    bas.write(_newline);
                }
                // Ending MIME Boundary
                bas.write(_mime_boundary_end);
                bas.flush();
                _bytes = bas.toByteArray();
                bas.close();

            } catch (IOException ioe) {
                throw new SOAPException(
                    "Error: " + ioe.getMessage());
            }

            // The boundary, type and start values here must agree with the _mime_boundary,
            // _content_type and _start_id constants written above.
            _headers.setHeader(
                "Content-Type",
                "Multipart/Related; boundary=\"MIME_boundary\"; type=\"text/xml\"; start=\"<soapbody>\"; charset=\"utf-8\"");
            // Content-Length is the size of the whole multipart body, including boundaries and
            // part headers.
            _headers.setHeader(
                "Content-Length",
                Integer.toString(_bytes!= null ? _bytes.length : 0));

        // Else, no attachements, get bytes from SOAPPart
        } else {
            try {
                _bytes = ((SOAPPartImpl)getSOAPPart()).getBytes();
            } catch (IOException ioe) {
                throw new SOAPException(
                    "Error: " + ioe.getMessage());
            }
            _headers.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
            _headers.setHeader(
                "Content-Length",
                Integer.toString(_bytes != null ? _bytes.length : 0));
        }

        // The saved state is cleared only after bytes and headers are both set. On an exception
        // the message stays marked unsaved.
        _saveRequired = false;
    }

    /**
     * Tell if save is required
     *
     * @return    true if save is required, false otherwise
     */
    public boolean saveRequired() {
        return _saveRequired;
    }

    /**
     * Set the Content-Description Mime header
     *
     * @param description    Value for the header
     */
    public void setContentDescription(String description) {
        _headers.setHeader("Content-Description", description);
        _saveRequired = true;
    }

    /**
     * Get the SOAPBody from the SOAPPart
     *
     * @return    SOAPBody
     */
    public SOAPBody getSOAPBody()
        throws SOAPException {
        return getSOAPPart().getEnvelope().getBody();
    }

    /**
     * Get the SOAPHeader from the SOAPPart
     *
     * @return    SOAPHeader
     */
    public SOAPHeader getSOAPHeader()
        throws SOAPException {
        return getSOAPPart().getEnvelope().getHeader();
    }

    /**
     * Set SOAPMessage Properties
     *
     * @param property Name of the property
     * @param value    Value of the property
     */
    public void setProperty(String property, Object value)
        throws SOAPException {

        // Only write-xml-declaration is checked, and its value must be the String "true" or
        // "false". Other properties are stored unchecked, and a null name fails here.
        if (property.equalsIgnoreCase("javax.xml.soap.write-xml-declaration")) {
            if (!(value instanceof String)
                || !(value.equals("true") || value.equals("false")))
                throw new SOAPException("Value for javax.xml.soap.write-xml-declaration"
                    +"must be 'true' or 'false'");
        }
        _properties.put(property, value);
    }

    /**
     * Get SOAPMessage Property for the given name
     *
     * @param property Name of the Property
     *
     * @return   Value of the Property
     */
    public Object getProperty(String property)
        throws SOAPException {
        return _properties.get(property);
    }

    /**
     * Produce String representation of this SOAPMessage
     *
     * @return   String representation
     */
    public String toString() {
        String s = null;
        java.io.ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            this.writeTo(out);
            out.flush();
            s = out.toString();
            out.close();
        } catch (Exception ioe) { }

        return s;
    }

    /**
     * Write this SOAPMessage to the output stream
     *
     * @param outputstream     stream to write to
     */
    public void writeTo(OutputStream outputstream)
        throws SOAPException, IOException {
        // Pending changes are saved first, so the bytes and headers written match the current
        // content.
        if (_saveRequired)
            saveChanges();

        // Write bytes
        if (_bytes != null)
            outputstream.write(_bytes, 0 , _bytes.length);

        // The serialized bytes are discarded after each write, so the next write or toString
        // serializes the message again.
        _bytes = null;

        _saveRequired = true;
    }

    /**
     * Parse Mime Multipart raw bytes and create appropriate
     * MimePart objects
     *
     * @param inputstream      Mime Multipart Input
     * @param boundary          Mime boundary
     * @param start_id        Content-Id of the start part
     */
    protected void parseMimeMultipart(InputStream inputstream, String boundary, String start_id)
        throws SOAPException {
        String mim_boundary = new StringBuffer("--").append(boundary).toString();
        int mim_boundary_len = mim_boundary.length();
        byte[] mim_boundary_bytes = mim_boundary.getBytes();

        // Buffering provides the mark/reset that checks for the closing "--" after each boundary.
        BufferedInputStream in = new BufferedInputStream(inputstream);
        if (!in.markSupported())
            throw new SOAPException(
                "Error: Input Stream doesn't support mark");

        String s = null;
        // Skip preamble line(s)
        // Looking for start Mime-Boundary
        while ((s = readLine(in)) != null)
            if (s.trim().equals(mim_boundary))
                break;
        if (s == null)
            throw new SOAPException("Error: Missing Start Mime-boundary");
        // With CRLF line endings the CR before each boundary belongs to the boundary too.
        boolean crlf = s.endsWith("\r");

        int partcount = 0;
        while (true) {
            // Get MIME part headers
            String content_type = null;
            String content_id = null;
            String content_loc = null;


            while ((s = readLine(in)) != null) {
                // Blank line separates headers and data
                if (s.trim().length() == 0)
                    break;

                int pos = s.indexOf(':');
                // A line without a colon carries no header and is skipped.
                if (pos < 0)
                    continue;
                // A header line that starts with ':' has no name and is rejected.
                if (pos == 0)
                    throw new SOAPException(
                        "Error: invalid Mime Header - " + s);

                String key = s.substring(0, pos).trim();
                String value = s.substring(pos + 1).trim();

                if (key.equalsIgnoreCase("Content-Type"))
                    content_type = value;
                else if (key.equalsIgnoreCase("Content-Id"))
                    content_id = removeAngleBrackets(value);
                else if (key.equalsIgnoreCase("Content-Location"))
                    content_loc = value;

            }
            if (s == null)
                throw new SOAPException("Error: Unexpected end of input");

            // Every part, including the SOAP part, must carry both Content-Type and Content-Id.
            if (content_type == null)
                throw new SOAPException("Error: Content-Type not specified for MIME part");
            if (content_id == null)
                throw new SOAPException("Error: Content-Id not specified for MIME part");

            // Read MIME part Data till Mime-boundary
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b = -1;
            int i = 0;

            try {

                while ((b = in.read()) != -1) {

                    // This matches the boundary one byte at a time. On a mismatch, the bytes
                    // matched so far are not part of a boundary, so they are written back to the
                    // data before the current byte.
                    if (b == mim_boundary_bytes[i]) {
                        i++;
                    } else {
                        if (i > 0) {
                            out.write(mim_boundary_bytes, 0, i);
                            i = 0;
                        }
                        out.write(b);
                    }
                    // A full match of "--" plus boundary ends the part. The boundary bytes
                    // themselves are never copied into the part data.
                    if (i == mim_boundary_len)
                        break;
                }

                // Only store the part if its closing Mime-boundary was found
                if (b != -1) {
                    partcount++;

                    if (content_type.equalsIgnoreCase("text/xml"))
                    {
                        out.write(_newline);
                        out.write(_newline);
                    }

                    byte[] bytes = out.toByteArray();
                    // The last byte is dropped because it is the line break written just before
                    // the boundary. For text/xml two line breaks are appended first, so the XML
                    // keeps one trailing line break after the cut.
                    int len = bytes.length-1;
                    if (crlf && len > 0 && bytes[len-1] == '\r')
                        len--;
                    ByteArrayInputStream part_in =
                        new ByteArrayInputStream(bytes, 0, len);

                    // The first part found always becomes the SOAP part, whatever its Content-Id.
                    // Every later part becomes an attachment.
                    if (partcount == 1)
                        _soapPart.setContent(
                            new javax.xml.transform.stream.StreamSource(part_in));
                    else {
                        AttachmentPart part = this.createAttachmentPart();
                        DataSourceImpl ds = new DataSourceImpl(
                            part_in,
                            null, /* content-name is not relevant */
                            content_type,
                            null /* content-description is not relevant */);
                        part.setDataHandler(new javax.activation.DataHandler(ds));
                        part.setContentId(content_id);
                        this.addAttachmentPart(part);
                    }
                }
            } catch (IOException ioe) {
                throw new SOAPException("Error: " + ioe.getMessage());
            }

            // Not a Mime Part
            if (i < mim_boundary_len)
                throw new SOAPException("Error: Missing Mime-boundary");

            // Check to see if this is the last Mime Boundary
            // Mark upto two characters to test if those are "--"
            try {
                // Two bytes after the boundary decide what comes next. A line break means another
                // part follows. "--" means this was the closing boundary. Anything else is pushed
                // back and read as header text of the next part.
                in.mark(2);
                int next = in.read();
                if (next == '\r')
                    next = in.read();
                if (next == NEWLINE)
                    continue;
                if (next != '-' || in.read() != '-') {
                    in.reset();
                    continue;
                }
                // We have the last Mime Boundary here
                break;
            } catch (IOException ioe) {
                throw new SOAPException("Error: " + ioe.getMessage());
            }
        }

    }

    /**
     * Read a line from the given InputStream
     *
     * @param inputstream     InputStream to read from
     *
     * @return    String read from the InputStream, or null at end of input
     */
    protected String readLine(InputStream inputstream)
        throws SOAPException {
        StringBuffer sb = new StringBuffer();

        int c;
        try {
            c = inputstream.read();
            // Each byte becomes one char, so multi-byte characters are not decoded. The '\n' is
            // consumed but not returned, while a '\r' before it stays in the line.
            while (c != -1 && c != NEWLINE) {
                sb.append((char) c);
                c = inputstream.read();
            }
        } catch (IOException ioe) {
            throw new SOAPException(
                "Error: " + ioe.getMessage());
        }

        // Nothing left to read
        if (c == -1 && sb.length() == 0)
            return null;

        return sb.toString();
    }

    /**
     * Remove double-quotes from the given String, if any
     *
     * @param s String to remove quotes
     *
     * @return    String w/o quotes
     */
    protected String removeQuotes(String s) {
        // Strings shorter than two characters are returned unchanged. Each end is stripped on its
        // own, so "\"abc\"" gives "abc" and "\"abc" gives "abc".
        if (s == null || s.length() < 2)
            return s;

        String retval = s;

        if (retval.startsWith("\""))
            retval = retval.substring(1);
        if (retval.endsWith("\""))
            retval = retval.substring(0, retval.length() - 1);

        return retval;
    }

    /**
     * Remove angle brackets from string, if any
     *
     * @param s    string to remove brackets
     *
     * @return    string w/o brackets
     */
    protected String removeAngleBrackets(String s) {
        // Works like removeQuotes, so "<soapbody>" gives "soapbody". Strings shorter than two
        // characters are left as they are.
        if (s == null || s.length() < 2)
            return s;

        String retval = s;

        if (retval.startsWith("<"))
            retval = retval.substring(1);
        if (retval.endsWith(">"))
            retval = retval.substring(0, retval.length() - 1);

        return retval;
    }

    private static final byte[] _newline = "\n".getBytes();
    private static final byte[] _mime_boundary = "--MIME_boundary\n".getBytes();
    private static final byte[] _content_type =
        "Content-Type: text/xml; charset=\"utf-8\"\n".getBytes();
    private static final byte[] _content_transfer_encoding =
        "Content-Transfer-Encoding: 8bit\n".getBytes();
    private static final byte[] _start_id = "Content-ID: <soapbody>\n".getBytes();
    private static final byte[] _mime_boundary_end = "--MIME_boundary--\n".getBytes();


    // SAAJ 1.3 members, which this SAAJ 1.2 code lacks: plain delegations.

    /**
     * Removes the attachments that match all the given headers.
     */
    public void removeAttachments(MimeHeaders headers) {
        java.util.ArrayList matching = new java.util.ArrayList();
        for (java.util.Iterator i = getAttachments(headers); i.hasNext();)
            matching.add(i.next());
        _attachments.removeAll(matching);
        _saveRequired = true;
    }

    /**
     * The attachment an element refers to with an href="cid:..." attribute (or the attachment
     * whose Content-Location equals the href), null if there is none.
     */
    public AttachmentPart getAttachment(javax.xml.soap.SOAPElement element) throws SOAPException {
        String href = element.getAttribute("href");
        if (href == null || href.length() == 0)
            return null;
        String cid = href.startsWith("cid:") ? "<" + href.substring(4) + ">" : null;
        for (java.util.Iterator i = getAttachments(); i.hasNext();) {
            AttachmentPart part = (AttachmentPart) i.next();
            if (cid != null && (cid.equals(part.getContentId()) || href.substring(4).equals(part.getContentId())))
                return part;
            if (href.equals(part.getContentLocation()))
                return part;
        }
        return null;
    }
}
