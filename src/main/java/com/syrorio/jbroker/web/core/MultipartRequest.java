package com.syrorio.jbroker.web.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Instances of the <code>MultipartRequest</code> class allow
 * multipart data to be retrieved.
 *
 * @see URLConnection
 */
public class MultipartRequest {

  private static final boolean _debug = false;
  private static final String  _CID             = "content-id";
  private static final String  _LOC             = "content-location";
  private static final String  _ENCODING        = "content-transfer-encoding";
  private static final String  _BOUNDARY        = "boundary";
  private static final String  _START           = "start";
  private static final String  _ROOT            = "root";
  private static final String  _boundary_start  = "--";

  private final String       _start;
  private String             _boundary;
  private final InputStream  _bis;


  /**
   * Create a <code>MultipartRequest</code> for the provided URL Connection
   *
   * @param connection the <code>URLConnection</code> from which MIME data
   *    is to be extracted
   * @return a <code>MultipartRequest</code> for the specified
   *    <code>URLConnection</code>.  Data is extracted from the underlying
   *    input stream maintained by the connection.
   * @throws IOException if data cannot be retrieved from the
   *    <code>InputStream</code> associated with the connection
   * @throws IllegalArgumentException if the connection's content type
   *    is not multipart MIME
   */
  public static MultipartRequest
  createMultipartRequest(URLConnection connection) throws IOException {
    String header = connection.getContentType();

    if (!isMultipart(header)) {
      throw new IllegalArgumentException("Content-Type is not MIME!");
    } else {
      String location = connection.getHeaderField(_LOC);
      return new MultipartRequest(connection.getInputStream(), header, location);
    }
  }


  /**
   * Check if the given content type is multipart MIME type.
   *
   * @param contentType can be <tt>null</tt>.
   * @return <tt>true</tt> if and only if <tt>contentType</tt>
   *         is multipart MIME type.
   */
  public static boolean isMultipart(String contentType) {
    if (contentType == null) {
      return false;
    } else {
      // Only multipart/related is accepted, case-insensitively; other multipart types are
      // rejected.
      if (contentType.toLowerCase().startsWith("multipart/related")) {
        return true;
      } else {
        return false;
      }
    }
  }


  /**
   * Create a <code>MultipartRequest</code> for the provided
   * <code>InputStream</code> and MIME parameters
   *
   * @param bis <code>InputStream</code> from which MIME data is to be read
   * @param contentType MIME header <code>content-type</code>
   * @param contentLocation MIME header <code>content-location</code>, optional
   * @return a new <code>MultipartRequest</code>
   * @throws IOException if data cannot be retrieved
   */
  public static MultipartRequest
  createMultipartRequest(InputStream bis, String contentType,
    String contentLocation)
  throws IOException {

    if (!isMultipart(contentType)) {
      throw new IllegalArgumentException("Content-Type is not MIME!");
    } else {
      return new MultipartRequest(bis, contentType, contentLocation);
    }
  }


  /**
   * Reads the MIME data from the provided stream and partitions the data
   * into MIME "mime contents" (<CODE>MIMEContent</CODE> objects),
   * identified by either <CODE>content-location</CODE> (if present), else
   * <CODE>content-id</CODE>.
   */
  private MultipartRequest(InputStream bis, String header, String location)
    throws IOException {
    this._bis = new BufferedInputStream(bis);

    Properties info = extractMIMEInfo(header);

    _boundary = info.getProperty(_BOUNDARY);

    if (_boundary == null) {
      throw new IOException("MIME boundary not specified");
    } else {
      // Stored with the leading "--", as it appears in the body.
      _boundary = new StringBuffer().append(_boundary_start).append(
          _boundary).toString();
    }

    _start = getLocFromID(info.getProperty(_START));

    // first line should be boundary:
    String line = readLine(this._bis);

    if (line == null)
      throw new IOException("data corrupt, premature ending");

    // No preamble is allowed: the very first line must be the boundary.
    if (!line.startsWith(this._boundary)) {
      throw new IOException(new StringBuffer().append(
          "data corrupt, no leading boundary:").append(
          this._boundary).append("\n").append(line).toString());
    }

    int partIdx = 0;

    do {

      MIMEContent next = this.readNextPart();

      if (next == null) {
        break;
      }

      String pid = getLocFromID(next.getHeaders().getProperty(_CID));

      String ploc;

      // With no "start" parameter the first part is the root, whatever its headers.
      if ((_start == null) && (partIdx == 0)) {

        // workaround if no "start" attribute:
        // no root content indicated: use first position
        this._mimeParts.put(_ROOT, next);
      }

      ploc = next.getHeaders().getProperty(_LOC);
      // Parts are keyed by content-location first, with content-id as an alias. Only the first
      // part may have neither, and then it is reachable only as root.
      if (ploc == null) {
        if (pid == null) {
          if (partIdx == 0) {

            // allow case with no content-id or content-location
            // for the first part
          } else
            throw new IOException("no content-id or content-location for mime part");
        } else {
          this._mimeParts.put(pid, next);

          if (pid.equals(this._start)) {

            // if part is root content: map to "root" alias
            this._mimeParts.put(_ROOT, next);
          }
        }
      } else {
        this._mimeParts.put(ploc, next);

        if (pid != null) {

          // alias: use content-id as well
          this._mimeParts.put(pid, next);
        }
      }

      partIdx++;
    } while (true);

    // Covers a "start" that names a content-location, or the content-id of a part that also has a
    // location, since the check in the loop compares ids only for parts without a location.
    if (this._mimeParts.get(_ROOT) != null) {
      return;

      // done; "root" already set
    }

    if (this._start == null)
      return;

    // "root" not set yet: look up the part referred to by "start"
    Object  rootCont = this._mimeParts.get(this._start);

    if (rootCont == null) {
      throw new IOException(new StringBuffer().append(
          "root mime part referred by start not found:").append(
          this._start).toString());
    }

    this._mimeParts.put(_ROOT, rootCont);
  }

  private String getLocFromID(String localId) {
    if (localId == null) {
      return null;
    }
    localId = localId.trim();
    int len = localId.length() - 1;
    // Removes surrounding quotes, then angle brackets: "\"<a@b>\"" becomes "a@b".
    if (localId.charAt(0) == '"' && localId.charAt(len) == '"')
      localId = localId.substring(1, len);
    len = localId.length() - 1;
    if (localId.charAt(0) == '<' && localId.charAt(len) == '>')
      localId = localId.substring(1, len);
    return localId;
  }

  private static Properties extractMIMEInfo(final String header) {
    Properties ret = new Properties();
    StringTokenizer tok = new StringTokenizer(header,";");
    while(tok.hasMoreTokens()) {
      String t = tok.nextToken().trim();
      int idx = t.indexOf('=');
      if (idx < 0) {
        // Skips the media type itself and any other token without '='.
        continue;
      }
      String nm = t.substring(0, idx).trim().toLowerCase();
      int a = idx +1;
      int b = t.length();
      // Each quote is removed on its own; names are lowercased but values are kept as written.
      if((t.charAt(a) == '\"')) a++;
      if(t.charAt(b-1)=='\"') b--;
      String v = t.substring(a, b);
      ret.setProperty(nm, v);
    }
    return ret;
  }

  private final HashMap  _mimeParts = new HashMap();

  /**
   * Returns the MIME contents parsed from the request, each
   * identified by content id and/or location.
   *
   * @return <CODE>HashMap</CODE> of all parsed MIME parts
   */
  public HashMap getMIMEParts() {
    // Returns the internal map itself, so changing it changes what getRoot sees.
    return this._mimeParts;
  }

  /**
   * Returns the MIME root part as a <CODE>Reader</CODE>
   *
   * @return a <CODE>Reader</CODE> for the MIME root part
   */
  public Reader getRoot() {
    // There is no root only when the body held no parts and no "start" was given; the cast value
    // is then null and this throws NullPointerException.
    return ((MIMEContent)this._mimeParts.get(_ROOT)).getReader();
  }

  public int getRootContentLength() {
    return ((MIMEContent)this._mimeParts.get(_ROOT)).getContentLength();
  }

  /**
   * <CODE>MIMEContent</CODE> represent a single MIME part.
   */
  public static class MIMEContent {
    private Properties   _headers;
    private Reader       _reader;
    private byte[] _bytes;

    /**
     * Returns the headers stored in this mime part
     *
     * @return Properties of headers
     */
    public Properties getHeaders() {
      return this._headers;
    }

    /**
     * Returns Reader for this mime part
     *
     * @return Reader
     */
    public Reader getReader() {
      return this._reader;
    }

    public byte[] getBytes() {
      return this._bytes;
    }

    MIMEContent(Properties headers, Reader reader, byte[] bytes) {
      this._headers = headers;
      this._reader  = reader;
      this._bytes = bytes;
    }

    public String getContentType() {
      return this._headers.getProperty("content-type");
    }

    public int getContentLength() {
      return this._bytes.length;
    }
  }  // MIMEContent

  private MIMEContent readNextPart() throws IOException {
    Properties  headers = extractHeaders();

    if (headers == null) {
      return null;
    }

    Properties  contentTypeAttrs =
      getAttributes(headers.getProperty("content-type", ""), ";");

    String      charset = contentTypeAttrs.getProperty("charset");

    byte[] bytes = readContent();

    Reader r;
    // With no charset the platform default is used; an unknown charset name throws
    // UnsupportedEncodingException, which is an IOException.
    if (charset == null) {
      r = new InputStreamReader(new ByteArrayInputStream(bytes));
    } else {
      r = new InputStreamReader(new ByteArrayInputStream(bytes), charset);
    }
    return new MIMEContent(headers, r, bytes);
  }

  private Properties extractHeaders() throws IOException {
    Properties ret;

    // read 2 bytes ahead for multipart end:
    char first = (char) this._bis.read();
    char second = (char) this._bis.read();

    if ((first == '-') && (first == second)) {
      return null;
    }

    String  line = readLine(this._bis);

    if (line == null)
      return null;

    // A blank line straight after the boundary line also ends the parts.
    if (line.length() == 0) {
      return null;
    }

    // add back the 2 chars consumed:
    line = new StringBuffer().append("").append(first).append(
        second).append(line).toString();
    ret = new Properties();

    do {
      line = line.trim();

      // header value continues on the next line
      if (line.charAt(line.length() - 1) == ';') {
        line = new StringBuffer().append(line).append(
          readLine(this._bis)
        ).toString();
      }

      line = line.trim();

      int idx = line.indexOf(':');

      if (idx < 0) {
        throw new IOException(new StringBuffer().append("invalid mime header:").append(line).toString());
      }

      String  hdName = line.substring(0, idx).trim().toLowerCase();
      String  hdValue = line.substring(idx + 1).trim();

      ret.setProperty(hdName, hdValue);
      line = readLine(this._bis);

      if (line == null)
        throw new IOException("data corrupt, premature ending");
    } while (line.length() != 0);

    return ret;
  }

  private byte[] readContent() throws IOException {

    int  inByte;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StringBuffer  sb = new StringBuffer();
    int maxlen = this._boundary.length();
    boolean bfound = false;
    // keep a sliding window of the last boundary-length chars
    while( (inByte = this._bis.read()) != -1) {
      sb.append( (char) inByte );
      baos.write(inByte);
      if(sb.length() > maxlen) {
        sb.deleteCharAt(0);
      }
      if(sb.toString().indexOf(this._boundary) == 0) {
        bfound = true;
        break;
      }
    }
    byte[] bytes = baos.toByteArray();
    // strip the boundary and the preceding line break
    int size = (bfound) ? Math.max(0, bytes.length - this._boundary.length()) : bytes.length;
    if (bfound && size > 0 && bytes[size - 1] == '\n') size--;
    if (bfound && size > 0 && bytes[size - 1] == '\r') size--;
    byte[] result = new byte[size];
    System.arraycopy(bytes, 0, result, 0, size);
    return result;
  }

  /**
   * Extract attribute tokens from a header element.  Like &quot;
   *    name_1 = value_1 ; name_2 = value_2 ; <font color="red">...</font>;
   *    name_N = value_N&quot;, or &quot;filename=property&quot;, etc.
   */
  public static Properties getAttributes(String header, String deliminators) {

    Properties  props = new Properties();
    StringTokenizer mapTokenizer = new StringTokenizer(header, deliminators);

    while (mapTokenizer.hasMoreTokens()) {
      // Splits on every '=', so "a=b=c" keeps only "b"; names keep their case, unlike in
      // extractMIMEInfo, so only a lowercase "charset" is found.
      StringTokenizer entryTokenizer =
        new StringTokenizer(mapTokenizer.nextToken().trim(), "=");
      String name = null;
      String value = null;

      if (entryTokenizer.hasMoreTokens()) {
        name = entryTokenizer.nextToken();
      }

      if (entryTokenizer.hasMoreTokens()) {
        value = entryTokenizer.nextToken();
      }

      if ((name != null) && (value != null)) {
        props.put(name, unq(value));
      }
    }

    return props;
  }

  private static String unq(String s) {
    if (s == null) {
      return null;
    } else if (s.length() < 2) {
      return s;
    } else
      if ((s.charAt(0) == '\"') && (s.charAt(s.length() - 1) == '\"')) {
        return s.substring(1, s.length() - 1);
      } else
        return s;
  }


  private final StringBuffer _line = new StringBuffer();
  /**
   * Read a line from the given stream.
   *
   * @param  is  input stream
   * @return  the String found
   * @throws IOException if data cannot be retrieved from the
   *    <code>InputStream</code> associated with the connection
   */
  private String readLine(InputStream is) throws IOException {
    // One buffer is reused for every line, so readLine must not run from several threads at once.
    _line.delete(0, _line.length());
    int  c;
    while(true){
      c = is.read();
      // Marks just after each byte so that, after a CR, reset() pushes the following byte back
      // when it is not LF. CR, LF and CRLF each end a line.
      is.mark(1);
      if(c == 0x0D) {
        c = is.read();
        if(c == (int)'\n') {
          return _line.toString();
        } else {
          is.reset();
          return _line.toString();
        }
      } else if (c == (int)'\n') {
        return _line.toString();
      } else if(c == -1) {
        // Null only when the stream ends with nothing gathered; a last line without a line break
        // is still returned.
        if(_line.length() == 0) {
          return null;
        } else {
          is.reset();
          return _line.toString();
        }
      } else _line.append((char) c);
    }
  }

}
