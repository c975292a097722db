/*
 * Renders the HTML pages and WSDL that a web service endpoint returns for HTTP GET, choosing the
 * page from the raw query string that doGet receives. The descriptive pages (remote interface,
 * operation list, parameter form) are built from an ASTDocument generated fresh from the handler's
 * class on each request, and operations of the first port type are identified only by their array
 * index, which links the operation list, the parameter form and the invocation together. The
 * invocation path rebuilds typed arguments from flat query parameters using the naming scheme
 * name, name_length, name_i and name.property, calls the method reflectively and renders results
 * through bean introspection. Error details found while building forms go into a bounded static
 * map shared by all requests and are shown later by id. Every HTML page starts with header and
 * ends with footer, with trailer before footer on normal completion.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTPortType;
import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServletSkeleton;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.Remote;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.xml.rpc.holders.Holder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class contains methods for responding to HTTP GETs.
 */
public final class GetSupport
{
  private static final boolean _debug = false;
  /**
   * Cap used by error(String): a put happens only after the size check, so the map settles at 51
   * entries (size 51 exceeds 50, the oldest is removed, then the new one is added).
   */
  private static final int MAX_ERRORS = 50;
  /**
   * Keyed by Long millisecond timestamps, so firstKey is always the oldest stored message; writes
   * synchronize on this map because it is static and shared across concurrent requests.
   */
  private static final TreeMap _errors = new TreeMap();

  /**
   * Handle an HTTP GET by dispatching on the query string.
   */
  public static void doGet(Reader reader, InvokeHandler invokeHandler,
      String test, String path, PrintWriter out, String auth_addr, boolean disableTest) 
    throws IOException
  {
    // test is the whole raw query string (for example "wsdl" or "test=2&a_length=1"); the exact
    // "test" match must stay ahead of the startsWith("test") branch, which handles the
    // operation-selection form.
    if ("wsdl".equals(test))
    {
      wsdl(invokeHandler, path, out, auth_addr);
    }
    else if ("rmi".equals(test))
    {
       rmi(invokeHandler, path, out);
    }
    else if ("test".equals(test))
    {
      // Thrown as an Error rather than an IOException, so it is not caught by the invoke branch's
      // catch below and propagates to the caller.
      if (disableTest) 
        throw new Error("Test disabled");
      ASTDocument doc = new ASTDocument();
      // The AST is regenerated per request from the same class, so operation indices stay
      // consistent between the list page, the form and the invocation.
      doc.generateASTFromClass(invokeHandler.getClass(), true, null, null);
      int offset = path.lastIndexOf("/");
      // Takes the last path segment as the service name, e.g. "/ctx/Echo" gives "Echo"; a path
      // with no slash, or whose only slash is at index 0, is used whole.
      String svc = (offset > 0) ? path.substring(offset + 1) : path;
      GetSupport.test(doc, svc, path, null, out);
    }
    else if ((test != null) && (test.startsWith("invoke")))
    {
      if (disableTest) 
        throw new Error("Test disabled");
      ASTDocument doc = new ASTDocument();
      doc.generateASTFromClass(invokeHandler.getClass(), true, null, null);
      try
      {
        // The form built by testi submits "invoke=&method=N&...", so getParameters yields an
        // "invoke" key with an empty value plus the "method" index and one entry per form field.
        GetSupport.invoke(doc, invokeHandler, path, GetSupport.getParameters(test), out);
      }
      catch(Exception e)
      {
        // Any failure, including argument conversion errors thrown from deeper helpers, is
        // reported inline; a null message prints as "null".
        out.println("<p>Error invoking method: "+escapeHtml(e.getMessage())+"</p>");
      }
    }
    else if ((test != null) && (test.startsWith("test")))
    {
      if (disableTest) 
        throw new Error("Test disabled");
      
      Map parms = GetSupport.getParameters(test);
      // A missing or non-numeric "test" value becomes Integer.MAX_VALUE, which testi rejects as an
      // illegal method index.
      int method = getIntProperty(parms, "test", Integer.MAX_VALUE);
      // create the AST
      ASTDocument doc = new ASTDocument();
      doc.generateASTFromClass(invokeHandler.getClass(), true, null, null);
      int offset = path.lastIndexOf("/");
      String svc = (offset > 0) ? path.substring(offset + 1) : path;
      // parms is passed as the existing-values map, so array lengths already chosen (name_length
      // entries) survive the page reloads that array() links trigger.
      GetSupport.testi(doc, svc, path, method, parms, auth_addr, null, out);
    }
    else if ((test != null) && (test.startsWith("error")))
    {
      // Reached through links of the form "?error=&id=N" that struct and array emit.
      GetSupport.error(GetSupport.getParameters(test), path, out);
    }
    else if ("mappings".equals(test))
    {
      GetSupport.mappings(invokeHandler, path, out);
    }
    else if ("jbroker.gif".equals(test))
    {
      // Serves the image referenced by the trailer's img tag, which requests path?jbroker.gif.
      GetSupport.logo(out);
    }
    else
    {
       // Any unrecognised query, including null, falls through to the landing page.
       GetSupport.main(invokeHandler, path, out, disableTest);
    }
    // Flushes once for every branch so the response is complete even when the branch itself does
    // not flush.
    out.flush();
  }
  private static Map getParameters(String str)
  {
    // Splits on '&' and then at the first '=' of each token; "a=1&b=x%20y&c=" yields {a:"1", b:"x
    // y", c:""}, and a repeated key keeps its last value.
    StringTokenizer st = new StringTokenizer(str, "&");
    int offset;
    Map map = new HashMap();
    while(st.hasMoreTokens())
    {
      String token = st.nextToken();
      offset = token.indexOf("=");
      // A token ending in '=' maps to "" without decoding; other values are URL-decoded with the
      // single-argument decoder, which uses the platform default charset.
      map.put(token.substring(0, offset), (offset == token.length()-1) ? "" : URLDecoder.decode(token.substring(offset+1)));
    }
    return map;
  }
  /**
   * Landing page listing the links produced by getServiceList.
   */
  private static void main(InvokeHandler invokeHandler, String path, PrintWriter out, boolean disableTest)
  {
    header("Example Web Services SDK 5.0 XML RPC Servlet", out);
    int offset = path.lastIndexOf("/");
    String svc  = (offset > 0) ? path.substring(offset + 1) : path;
    // home is everything before the last slash, e.g. "/ctx/Echo" gives "/ctx"; with no usable
    // slash it falls back to the root "/".
    String home = (offset > 0) ? path.substring(0, offset) : "/";
    out.println("<h1>Web Service Deployed at " + svc + "</h1>");
    out.println("<p>The following information is available:</p>");
    out.println(getServiceList(invokeHandler, path, disableTest));
    out.println("<p>Back to <a href=\"#top\">top</a>."); 
    out.println("<br>Back to <a href=\"" + home + "\">home</a>.</p>");
    trailer(path, out);
    footer(out);
  }
  // Stores an error.
  private static long error(String err)
  {
    // Returns the timestamp key so the caller can embed it in an "?error=&id=N" link.
    long id;
    synchronized(_errors)
    {
      // Evicts the oldest entry before inserting so the map stays bounded even though entries are
      // never removed on read.
      if (_errors.size() > MAX_ERRORS)
        _errors.remove(_errors.firstKey());
      // Two errors recorded within the same millisecond get the same key, and the later message
      // replaces the earlier one.
      id = System.currentTimeMillis();
      _errors.put(new Long(id), err);
    }
    return id;
  }
  // Displays error.
  public static void error(Map parms, String path, PrintWriter out){
    header("Detailed Error Description", out);
    out.println("<h1>Detailed Error Description</h1>");
    // A missing or malformed id yields -1, which matches no stored timestamp, so the expired
    // message is shown.
    Long id = getLongProperty(parms, "id", -1);
    // TreeMap compares Long keys by value, so the freshly parsed Long finds the stored entry.
    String err = (String)_errors.get(id);
    if (err == null)
      err = "<p>Information about this error has expired.</p>";
    // The stored text is already HTML built by struct or array and is printed without escaping.
    out.println(err);
    trailer(path, out);
    footer(out);
  }
  /**
   * Builds the link list for the landing page; every link appends a query keyword that doGet
   * dispatches on.
   */
  public static String getServiceList(InvokeHandler invokeHandler, String path, boolean disableTest){
    StringBuffer ans = new StringBuffer();
    ans.append("<ul>")
       .append("<li><a href=\"")
       .append(path).append("?wsdl\">WSDL document</a></li>")
       .append("<li><a href=\"")
       .append(path).append("?rmi\">Remote interface</a></li>");
    // The test link is omitted when testing is disabled, matching the Error doGet throws for the
    // test branches.
    if (!disableTest){
      ans.append("<li><a href=\"")
       .append(path);
      ans.append("?test\">Test service</a></li>");
     }
    // Casts the handler to ServletSkeleton, so any handler passed here must be one; the mappings
    // link appears only when a registry exists.
    if (((ServletSkeleton)invokeHandler)._getTypeMappingRegistry() != null)
      ans.append("<li><a href=\"")
         .append(path).append("?mappings\">Type mappings</a></li>");
    ans.append("</ul>");
    return ans.toString();
  }
  private static void mappings(InvokeHandler invokeHandler, String path, PrintWriter out)
  {
    int offset = path.lastIndexOf("/");
    String svc = (offset > 0) ? path.substring(offset + 1) : path;
    header("Java/XML Type Mappings for " + svc, out);
    out.println("<h1>Java/XML Type Mappings for " + svc + "</h1>");
    ClassLoader cl = invokeHandler.getClass().getClassLoader();
    // The registry is cast to DefaultTypeMappingRegistry because only that type offers iterator()
    // over TypeMap entries.
    DefaultTypeMappingRegistry reg = (DefaultTypeMappingRegistry)((ServletSkeleton)invokeHandler)._getTypeMappingRegistry();
    Iterator i = reg == null ? null : reg.iterator();
    // With no registry or no entries the page shows only the heading, trailer and footer, with no
    // table.
    if ((i != null) && i.hasNext()){
      out.println("<blockquote>");
      out.println("<table border cols=6 cellpadding=2>");
      out.println("<tr>");
      out.println("<td bgcolor=\"#E4E4E4\">Java Class</td>");
      out.println("<td bgcolor=\"#E4E4E4\">Serializer</td>");
      out.println("<td bgcolor=\"#E4E4E4\">De-serializer</td>");
      out.println("<td bgcolor=\"#E4E4E4\">URI</td>");
      out.println("<td bgcolor=\"#E4E4E4\">Local Name</td>");
      out.println("<td bgcolor=\"#E4E4E4\">Location</td>");
      out.println("</tr>");
      // Tracks Java class names already printed so each class appears once; the first mapping
      // returned by the iterator wins.
      Set set = new HashSet();
      while (i.hasNext()){
        TypeMap bm = (TypeMap)i.next();
        if (set.contains(bm.getJavaType().getName()))
          continue;
        out.println("<tr>");
        out.println("<td>" + bm.getJavaType().getName() + "</td>");
        out.println("<td>" + bm.getSerializer().getClass().getName() + "</td>");
        out.println("<td>" + bm.getDeserializer().getClass().getName() + "</td>");
        out.println("<td>" + bm.getQName().getNamespaceURI() + "</td>");
        out.println("<td>" + bm.getQName().getLocalPart() + "</td>");
        out.println("<td>" + bm.getXMLType().getLocationURLStr() + "</td>");
        out.println("</tr>");
        set.add(bm.getJavaType().getName());
      }
      out.println("</table>");
      out.println("</blockquote>");
    }
    trailer(path, out);
    footer(out);
  }
  /**
   * Return the logo (jbroker.gif).
   */
  public static void logo(PrintWriter out) throws IOException{
    // Loads the image resource from the same package as this class.
    InputStream in = GetSupport.class.getResourceAsStream("jbroker.gif");
    int c;
    // Copies one byte at a time, each value 0-255 passed to out.write(int) as a character.
    while((c=in.read()) != -1)
      out.write(c);
  }
  /**
   * Renders a Java-like remote interface listing for the first port type, with inputs followed by
   * output parts in each parameter list.
   */
  private static void rmi(InvokeHandler invokeHandler, String path, PrintWriter out){
    int offset = path.lastIndexOf("/");
    String svc = (offset > 0) ? path.substring(offset + 1) : path;
    String home = (offset > 0) ? path.substring(0, offset) : "/";
    header("RMI for " + svc, out);
    out.println("<h1>RMI for " + svc + " Service</h1>");
    out.println("<blockquote>");
    out.println("<pre>");
    ASTDocument doc = new ASTDocument();
    doc.generateASTFromClass(invokeHandler.getClass(), true, null, null);
    // With no port types the page shows an empty pre block.
    if (doc.hasPortTypes()){
      ASTPortType pt = doc.getPortTypes()[0];
      out.print("<b>public interface</b> <i>" + pt.getClassName());
      out.println("</i> <b>extends</b> <i>java.rmi.Remote</i>");
      out.println("{");
      ASTOperation[] ops = pt.getOperations();
      for (int i=0; i<ops.length; i++){
        out.print("    ");
        // Void return types are bolded like keywords; other return types are printed plain.
        if (ops[i].isVoid())
          out.print("<b>");
        out.print(ops[i].getReturnType());
        if (ops[i].isVoid())
          out.print("</b>");
        out.print(" <i>" + ops[i].getMethodName() + "(");
        // cnt is shared by the input and output loops so the comma logic spans both lists, e.g.
        // "int a, IntHolder b".
        int cnt = 0;
        ASTMessage msg = ops[i].getInput();
        if (msg != null){
          ASTPart[] parts = msg.getParts();
          for (int j=0; j<parts.length; j++){
            if (cnt++ > 0)
              out.print(", ");
            out.print(parts[j].getDataType());
            out.print(" " + parts[j].getName());
          }
        }
        msg = ops[i].getOutput();
        // Output parts are listed only when the message reports out parameters, since a plain
        // return value is already shown as the return type.
        if ((msg != null) && msg.hasOutParameters()){
          ASTPart[] parts = msg.getParts();
          for (int j=0; j<parts.length; j++){
            if (cnt++ > 0)
              out.print(", ");
            out.print(parts[j].getDataType());
            out.print(" " + parts[j].getName());
          }
        }
        out.println(")</i>");
        ASTMessage[] faults = ops[i].getFaults();
        if (faults.length > 0){
          out.print("        <b>throws</b><i>");
          for (int j=0; j<faults.length; j++){
            out.print(" " + faults[j].getClassName());
            // Commas go between fault class names, never after the last.
            if (j != (faults.length - 1))
              out.print(",");
          }
          out.print("</i>");
        }
        out.println(";");
      }
      out.println("}");
    }
    out.println("</pre>");
    out.println("</blockquote>");
    out.println("<p>Back to <a href=\"#top\">top</a>."); 
    out.println("<br>Back to <a href=\"" + home + "\">home</a>.</p>");
    trailer(path, out);
    footer(out);
  }
  /**
   * Lists each operation of the first port type as a link "?test=i", where i is its index in
   * getOperations; testi and invoke look the operation up by that same index, so the ordering
   * produced by generateASTFromClass is what ties the pages together. When parms is non-null its
   * entries are appended URL-encoded, so every value must be a String.
   */
  public static void test(ASTDocument doc, String svc, String path, Map parms, PrintWriter out){
    header("Invoke " + svc, out);
    if (doc.hasPortTypes()){
      ASTPortType pt = doc.getPortTypes()[0];
      out.println("<h1>Services for " + svc + "</h1>");
      out.println("<p>Click on one of the items in the list below to invoke a particular function of this Web Service:</p>");
      out.println("<ul>");
      ASTOperation[] ops = pt.getOperations();
      for (int i=0; i<ops.length; i++){
        out.print("<li><a href=\"");
        out.print(path);
        out.print("?test=" + i);
        if (parms != null)
          for (Iterator it = parms.entrySet().iterator(); it.hasNext();){
            Map.Entry me = (Map.Entry)it.next();
            Object value = me.getValue();
            out.print("&" + me.getKey() + "=" + URLEncoder.encode((String)value));
          }
        out.print("\">");
        if (ops[i].isVoid())
          out.print("<b>");
        out.print(ops[i].getReturnType());
        if (ops[i].isVoid())
          out.print("</b>");
        out.print(" <i>" + ops[i].getMethodName() + "(");
        int cnt = 0;
        ASTMessage msg = ops[i].getInput();
        if (msg != null){
          ASTPart[] parts = msg.getParts();
          for (int j=0; j<parts.length; j++){
            if (cnt++ > 0)
              out.print(", ");
            out.print(parts[j].getDataType());
            out.print(" " + parts[j].getName());
          }
        }
        msg = ops[i].getOutput();
        if ((msg != null) && msg.hasOutParameters()){
          ASTPart[] parts = msg.getParts();
          for (int j=0; j<parts.length; j++){
            if (cnt++ > 0)
              out.print(", ");
            out.print(parts[j].getDataType());
            out.print(" " + parts[j].getName());
          }
        }
        out.println(")</i>");
        ASTMessage[] faults = ops[i].getFaults();
        if (faults.length > 0){
          // Faults go on a new indented line inside the link, unlike the rmi page, which keeps
          // them on the signature line.
          out.println("<br>&nbsp;&nbsp;&nbsp;&nbsp;");
          out.print("        <b>throws</b><i>");
          for (int j=0; j<faults.length; j++){
            out.print(" " + faults[j].getClassName());
            if (j != (faults.length - 1))
              out.print(",");
          }
          out.println("</i>;");
        }
        else
          out.println(";");
        out.println("</a></li>");
      }
    }
    out.println("</ul>");
    int offset = path.lastIndexOf("/");
    String home = (offset > 0) ? path.substring(0, offset) : "/";
    out.println("<p>Back to <a href=\"#top\">top</a>."); 
    out.println("<br>Back to <a href=\"" + home + "\">home</a>.</p>");
    trailer(path, out);
    footer(out);
  }
  /**
   * Turns an AST data type name into a Class, e.g. "int[][]" strips two "[]" suffixes (dim 2),
   * resolves int, then builds a zero-sized int[2-D] instance only to obtain int[][].class.
   */
  private static Class loadClass(String str){
    int dim = 0;
    while(str.endsWith("[]")){
      dim++;
      str = str.substring(0, str.length()-2);
    }
    Class clazz = null;
    // Primitive names have no Class.forName form, so they are mapped to the TYPE constants by
    // hand.
    if ("boolean".equals(str))
      clazz = Boolean.TYPE;
    else if ("byte".equals(str))
      clazz = Byte.TYPE;
    else if ("char".equals(str))
      clazz = Character.TYPE;
    else if ("double".equals(str))
      clazz = Double.TYPE;
    else if ("float".equals(str))
      clazz = Float.TYPE;
    else if ("int".equals(str))
      clazz = Integer.TYPE;
    else if ("long".equals(str))
      clazz = Long.TYPE;
    else if ("short".equals(str))
      clazz = Short.TYPE;
    if (clazz == null)
      try{
        // Looks up non-primitive names through the thread's context class loader; any failure is
        // swallowed so the single RuntimeException below reports it.
        clazz = Class.forName(str, true, Thread.currentThread().getContextClassLoader());
      }
      catch(Exception e){
      }
    if (clazz == null)
      throw new RuntimeException("failed to instantiate " + str);
    if (dim > 0){
      // A dims array of zeros is enough for Array.newInstance to create an empty instance of the
      // required array class.
      int[] dims = new int[dim];
      for (int i=0; i<dims.length; i++)
        dims[i] = 0;
      clazz = Array.newInstance(clazz, dims).getClass();
    }
    return clazz;
  }
  private static Class getJavaClass(ASTPart part){
    // Caches the resolved class on the part, so only the first call per part performs a class
    // load.
    Class clazz = part.getJavaClass();
    if (clazz != null)
      return clazz;
    clazz = loadClass(part.getDataType());
    part.setJavaClass(clazz);
    return clazz;
  }
  private static Class getHolderClass(ASTPart part){
    // Resolves the same getDataType string as getJavaClass but caches it in the part's separate
    // holder-class slot.
    Class clazz = part.getHolderClass();
    if (clazz != null)
      return clazz;
    clazz = loadClass(part.getDataType());
    part.setHolderClass(clazz);
    return clazz;
  }
  private static boolean isArray(ASTPart part){
    // Uses the resolved class when one is cached, otherwise checks the textual "[]" suffix so no
    // class load is needed.
    if (part.getJavaClass() != null)
      return part.getJavaClass().isArray();
    return (part.getDataType().endsWith("[]"));
  }
  public static void testi(ASTDocument doc, String svc, String path, int method, Map existing, String auth_addr, Map map, PrintWriter out){
    header("Invocation Parameters for " + svc, out);
    if (doc.hasPortTypes()){
      ASTPortType pt = doc.getPortTypes()[0];
      ASTOperation[] ops = pt.getOperations();
      // Rejects indices past the end, including the Integer.MAX_VALUE default from doGet.
      if (method > (ops.length - 1)){
        out.println("Illegal method!");
        GetSupport.footer(out);
        return;
      }
      out.println("<h1>Enter Parameters to Invoke " + ops[method].getMethodName() + "</h1>");
      out.println("<blockquote>");
      // The hidden "invoke" field is the first form control, so the browser's GET query begins
      // with "invoke=", which routes the submission to doGet's invoke branch.
      out.println("<form ENCTYPE=\"multipart/form-data\" method=\"GET\" action=\"" + path + "\">");
      out.println("<input type=\"hidden\" name=\"invoke\">");
      out.println("<input type=\"hidden\" name=\"method\" value=\"" + method + "\">");
      // Optional extra hidden fields are copied into the form verbatim; doGet passes null here.
      if (map != null){
        for (Iterator it = map.entrySet().iterator(); it.hasNext();){
          Map.Entry me = (Map.Entry)it.next();
          out.println("<input type=\"hidden\" name=\"" + me.getKey() + "\" value=\"" + me.getValue() + "\">");
        }
      }
      out.println("<table border=\"0\">");
      ASTMessage msg = ops[method].getInput();
      if (msg != null){
        ASTPart[] parts = msg.getParts();
        for (int i=0; i<parts.length; i++){
          out.println("<tr><td valign=\"top\">");
          out.println(parts[i].getName() + " (" + parts[i].getDataType() + "): ");
          out.println("</td><td valign=\"top\">");
          // Field names written here must match what getParameter reads back: arrays use
          // name_length and name_i, beans use name.property, simple values use the part name
          // itself.
          if (isArray(parts[i])){
            // auth_addr fills the path argument of array and struct, so their error and resize
            // links are built from auth_addr rather than from path.
            array(getJavaClass(parts[i]), parts[i].getName(), existing, auth_addr, out);
          }
          else if (isComplex(getJavaClass(parts[i]))){
            struct(getJavaClass(parts[i]), parts[i].getName(), existing, auth_addr, out);
          }
          else
            out.println("<input type=\"text\" name=\"" + parts[i].getName() + "\">");
          out.println("</td></tr>");
        }
      }
      out.println("</table>");
      out.println("<input type=\"submit\" value=\"Invoke\">");
      out.println("</form>");
      out.println("</blockquote>");
    }
    int offset = path.lastIndexOf("/");
    String home = (offset > 0) ? path.substring(0, offset) : "/";
    out.println("<p>Back to <a href=\"#top\">top</a>."); 
    out.println("<br>Back to <a href=\"" + home + "\">home</a>.</p>");
    trailer(path, out);
    footer(out);
  }
  private static Long getLongProperty(Map parms, String name, long defaultValue){
    // Accepts either a String or a String[] value (first element used); a missing key or
    // unparseable text returns the default, boxed.
    Object obj = parms.get(name);
    if (obj != null){
      String str = (obj instanceof String[]) ? ((String[])obj)[0] : (String)obj;
      try{
        return Long.valueOf(str);
      }
      catch(NumberFormatException e){
      }
    }
    return new Long(defaultValue);
  }
  /**
   * Same lookup as getLongProperty but for int, e.g. {"method":"2"} gives 2, while {"method":"x"}
   * or no key gives defaultValue.
   */
  public static int getIntProperty(Map parms, String name, int defaultValue)
  {
    Object obj = parms.get(name);
    if (obj != null)
    {
      String str = (obj instanceof String[]) ? ((String[])obj)[0] : (String)obj;
      try
      {
        return Integer.parseInt(str);
      }
      catch(NumberFormatException e)
      {
      }
    }
    return defaultValue;
  }
  /**
   * Invokes the method.
   */
  public static void invoke(ASTDocument doc, Object invokeHandler, String path, Map parms, PrintWriter out)
    throws IOException
  {
    // lets determine the method to invoke
    ASTOperation opToInvoke = null;
    // The index comes from the form's hidden "method" field; a missing value becomes
    // Integer.MAX_VALUE and selects no operation, while a negative one makes ops[method] throw,
    // which doGet's catch reports.
    int method = getIntProperty(parms, "method", Integer.MAX_VALUE);
    if (doc.hasPortTypes()){
      ASTOperation[] ops = doc.getPortTypes()[0].getOperations();
      if (method < ops.length)
        opToInvoke = ops[method];
    }
    String title = (opToInvoke == null) ? "error" : opToInvoke.getMethodName();
    header("Result of Invoking " + title, out);

     if (opToInvoke == null){
      out.println("<p>Invocation failed: no such method!</p>");
      GetSupport.footer(out);
      return;
    }

    out.println("<h1>Result of Invoking " + opToInvoke.getMethodName() + "</h1>");
    out.println("<blockquote>");

    int i;
    // Keyed by part name; sig and args below are sized by values.size(), so every input part and
    // every non-inout output part needs a distinct name for the slot count to match the loops that
    // fill them.
    Map values = new HashMap();

    // collect all input parameters
    ASTMessage msg = opToInvoke.getInput();

    if (msg != null){
      ASTPart[] parts = msg.getParts();
      for (i=0; i<parts.length; i++){
        // get the parameter value
        try{
          // getParameter builds the typed value, already wrapped in its holder for inout parts,
          // from the query map.
          values.put(parts[i].getName(), getParameter(parts[i], parms));
        }
        catch(Exception e){
          out.println("<p>Invocation failed: " + escapeHtml(e.getMessage()) + "</p>");
          GetSupport.footer(out);
          return;
        }
      }
    }

    // collect all output parameters
    msg = opToInvoke.getOutput();

    if ((msg != null) && msg.hasOutParameters()){
      ASTPart[] parts = msg.getParts();
      for (i=0; i<parts.length; i++){
        // mode 3: in/out parameter, already collected with the inputs
        if (parts[i].getMode() == ASTConstants.PARAM_INOUT)
          continue;
        // get the parameter value
        try{
          // For out-only parts this value only counts toward the size of sig and args; the
          // argument actually passed is the fresh holder created below.
          values.put(parts[i].getName(), getParameter(parts[i], parms));
        }
        catch(Exception e){
          out.println("<p>Invocation failed: " + escapeHtml(e.getMessage()) + "</p>");
          GetSupport.footer(out);
          return;
        }
      }
    }

    // now lets get the class list and the arguments
    i = 0;
    // Collects every inout and out holder by part name so their values can be shown after the call
    // mutates them.
    Map holders = new HashMap();
    Class[] sig = new Class[values.size()];
    Object[] args = new Object[values.size()];
    msg = opToInvoke.getInput();
    if (msg != null){
      ASTPart[] parts = msg.getParts();
      for (int j=0; j<parts.length; j++){
        // Inout parts are declared with the holder class and passed the holder that getParameter
        // already built around the input value.
        if (parts[j].getMode() == ASTConstants.PARAM_INOUT){
          try{
            sig[i] = getHolderClass(parts[j]);
          }
          catch(Exception e){
            out.println("<p>Invocation failed: " + escapeHtml(e.getMessage()) + "</p>");
            GetSupport.footer(out);
            return;
          }
        }
        else
          sig[i] = getJavaClass(parts[j]);
        // Argument order follows part order, all inputs first, then out-only outputs, which is the
        // order the reflective lookup expects.
        args[i] = values.get(parts[j].getName());
        if (parts[j].getMode() == ASTConstants.PARAM_INOUT)
          holders.put(parts[j].getName(), args[i]);
        i++;
      }
    }
    // Out-only parts get an empty holder from the holder class's no-argument constructor, for the
    // service method to fill.
    msg = opToInvoke.getOutput();
    if ((msg != null) && msg.hasOutParameters()){
      ASTPart[] parts = msg.getParts();
      for (int j=0; j<parts.length; j++){
        if (parts[j].getMode() == ASTConstants.PARAM_INOUT)
          continue;
        try{
          Class holderClazz = getHolderClass(parts[j]);
          sig[i] = holderClazz;
          args[i] = holderClazz.newInstance();
          holders.put(parts[j].getName(), args[i]);
          i++;
        }
        catch(Exception e){
          out.println("<p>Invocation failed: " + escapeHtml(e.getMessage()) + "</p>");
          GetSupport.footer(out);
          return;
        }
      }
    }

    // now we invoke
    try{
      Class clazz = invokeHandler.getClass();
      // getMethod matches public methods by exact parameter classes, so sig must equal the Java
      // method's declared types in order, primitives included.
      Method m = clazz.getMethod(opToInvoke.getMethodName(), sig);
      Object value = m.invoke(invokeHandler, args);
      out.println("<table border=\"0\">");

      if (m.getReturnType().equals(Void.TYPE) && (holders.size() == 0))
        value = "<void>";

      if (holders.size() > 0){
        // HashMap iteration means holder rows appear in no fixed order.
        for (Iterator it = holders.entrySet().iterator(); it.hasNext();){
          out.println("<tr valign=\"top\"><td valign=\"top\">");
          Map.Entry mapEntry = (Map.Entry)it.next();
          out.println(mapEntry.getKey());
          out.println("</td><td valign=\"top\">");
          out.println(printArg((String)mapEntry.getKey(), mapEntry.getValue()));
          out.println("</tr>");
        }
      }
      // A return value row is printed only for non-void methods; holders are printed above it.
      if (!m.getReturnType().equals(Void.TYPE))
        out.println("<tr><td valign=\"top\">Result</td><td valign=\"top\">" + printArg(null, value) + "</td></tr>");
      out.println("</table>");
    }
    catch(InvocationTargetException ite){
      // Exceptions thrown by the service method itself are unwrapped and rendered as beans, while
      // lookup or access failures print a stack trace.
      Throwable t = ite.getTargetException();
      printException(t, out);
    }
    catch(Exception e){
      out.println("<pre>");
      e.printStackTrace(out);
      out.println("</pre>");
    }
    out.println("</blockquote>");
    int offset = path.lastIndexOf("/");
    String home = (offset > 0) ? path.substring(0, offset) : "/";
    out.println("<p>Back to <a href=\"#top\">top</a>."); 
    out.println("<br>Back to <a href=\"" + home + "\">home</a>.</p>");
    trailer(path, out);
    footer(out);
  }
  /**
   * Renders a Throwable as a table of its bean properties, skipping the stack trace and null
   * values, and recursing into properties that are themselves Throwables, such as a cause.
   */
  private static void printException(Throwable e, PrintWriter out){
    if (e == null){
      out.println("null");
      return;
    }
    try{
      out.println("<p>Exception of type " + getClassName(e.getClass()) + ":</p>");
      out.println("<blockquote>\n");
      out.println("<table border=\"0\">\n");
      // Using Object.class as the stop class excludes getClass from the property list.
      PropertyDescriptor[] pds = Introspector.getBeanInfo(e.getClass(), Object.class).getPropertyDescriptors();
      for (int i=0; i<pds.length; i++){
        if ("stackTrace".equals(pds[i].getName()))
          continue;
        Object value = pds[i].getReadMethod().invoke(e);
        if (value == null)
          continue;
        if (pds[i].getPropertyType().isArray()){
          out.println("<tr>\n<td valign=\"top\">" + pds[i].getName() + "</td>");
          out.println("<td valign=\"top\">");
          // Array properties get a labelled row and are printed element by element through
          // printArg.
          out.println(printArg(pds[i].getName(), value));
          out.println("</td>\n</tr>\n");
        }
        else if (isComplex(pds[i].getPropertyType())){
          out.println("<td valign=\"top\">");
          // printArg adds the property name and class itself for bean-valued properties.
          out.println(printArg(pds[i].getName(), value));
          out.println("</td>");
        }
        else if (Throwable.class.isAssignableFrom(pds[i].getPropertyType())){
          out.println("<tr>\n<td valign=\"top\">");
          out.println(pds[i].getName());
          out.println("</td><td valign=\"top\">");
          printException((Throwable)value, out);
          out.println("</td>\n</tr>\n");
        }
        else{
          out.println("<tr>\n<td valign=\"top\">");
          out.println(pds[i].getName());
          out.println("</td><td valign=\"top\">");
          out.println(printArg(pds[i].getName(), value));
          out.println("</td>\n</tr>\n");
        }
      }
      out.println("</table>\n");
      out.println("</blockquote>\n");
    }
    catch(Exception ex){
      // Any reflection failure during the table falls back to the escaped toString of the
      // exception.
      out.println(escapeHtml(e.toString()));
    }
  }
  public static String escapeHtml(String str){
    // null passes through unchanged; otherwise five characters are replaced, e.g. "a<b & 'c'"
    // becomes "a&lt;b &amp; &#39;c&#39;".
    if (str == null)
      return null;
    StringBuffer sb = new StringBuffer(str.length());
    for (int i=0; i<str.length(); i++){
      char c = str.charAt(i);
      switch(c){
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  private static String printArg(String name, Object obj){
    // Renders a value as HTML recursively: holders by their public value field, arrays as "[1, 2,
    // 3]", DOM elements serialized, beans as property tables, and everything else as escaped
    // toString.
    if (obj == null)
      return "null";
    try{
      if (obj instanceof Holder){
        Class clazz = obj.getClass();
        // Holder types expose their content through a public field named value, read here
        // reflectively and rendered in place of the holder.
        Field field = clazz.getField("value");
        Object value = field.get(obj);
        return printArg(name, value);
      }
      else if (obj.getClass().isArray()){
        int l = Array.getLength(obj);
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i=0; i<l; i++){
          // Array elements are printed without a name, so nested beans show only their class name
          // as a label.
          sb.append(printArg(null, Array.get(obj, i)));
          if (i != (l - 1))
            sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
      }
      else if (obj instanceof Element){
        // DOM elements are handed to XMLUtil for HTML serialization instead of being escaped as
        // plain text.
        return XMLUtil.serializeElementToHTML((Element)obj);
      }
      else if (isComplex(obj.getClass())){
        // get the members and print them
        StringBuffer sb = new StringBuffer();
        if (name != null){
          sb.append(name);
          sb.append(" (");
        }
        sb.append(getClassName(obj.getClass()));
        if (name != null)
          sb.append(")");
        sb.append("<blockquote>\n");
        sb.append("<table border=\"0\">\n");
        // TODO: could use a vector to detect recursion
        PropertyDescriptor[] pds = Introspector.getBeanInfo(obj.getClass(), Object.class).getPropertyDescriptors();
        for (int i=0; i<pds.length; i++){
          // Only properties with a setter are shown, mirroring createStruct, which fills only
          // writable properties.
          if (pds[i].getWriteMethod() == null)
            continue;
          Object value = pds[i].getReadMethod().invoke(obj);
          if (pds[i].getPropertyType().isArray()){
            sb.append("<tr>\n<td valign=\"top\">" + pds[i].getName() + "</td>");
            sb.append("<td valign=\"top\">");
            sb.append(printArg(pds[i].getName(), value));
            sb.append("</td>\n</tr>\n");
          }
          else if (isComplex(pds[i].getPropertyType())){
            sb.append("<td valign=\"top\">");
            sb.append(printArg(pds[i].getName(), value));
            sb.append("</td>");
          }
          else{
            sb.append("<tr>\n<td valign=\"top\">");
            sb.append(pds[i].getName());
            sb.append("</td><td valign=\"top\">");
            sb.append(printArg(pds[i].getName(), value));
            sb.append("</td>\n</tr>\n");
          }
        }
        sb.append("</table>\n");
        sb.append("</blockquote>\n");
        return sb.toString();
      }
      else
        return escapeHtml(obj.toString());
    }
    catch(Exception e){
      // Any reflection failure degrades to the escaped toString of the value.
      return escapeHtml(obj.toString());
    }
  }
  private static int getDimension(Class clazz){
    // Counts '[' in the binary class name, e.g. int[][] has name "[[I" and gives 2; non-array
    // classes give 0.
    String str = clazz.getName();
    int l = str.length();
    int dim = 0;
    for (int i=0; i<l; i++){
      if (str.charAt(i) == '[')
        dim++;
    }
    return dim;
  }
  private static Object createArray(Class clazz, String name, Map parms)
    throws Exception
  {
    // Rebuilds an array from query parameters: for "a" of type int[] it reads a_length and then
    // a_0 through a_{n-1}.
    int dim = getDimension(clazz);
    if (dim > 2)
      throw new Exception("array dimension " + dim + " not supported"); // $NON-NLS-1$ //$NON-NLS-2$
    Class type = clazz.getComponentType();
    Object array = null;
    // For two dimensions the outer array has exactly dim (2) rows, matching array(), which draws
    // two rows named name_0 and name_1; e.g. m_0_length=2, m_0_0=1, m_0_1=2, m_1_length=1, m_1_0=5
    // gives {{1,2},{5}}.
    if (type.isArray()){
      // Currently, the servlet only handles one- and two-dimensional arrays
      array = Array.newInstance(type, dim);
      for (int i=0; i<dim; i++)
        Array.set(array, i, createArray(type, name + "_" + i, parms)); // $NON-NLS-$1 //$NON-NLS-2$
    }
    else{
      // lets create the array
      String lengthName = name + "_length"; // $NON-NLS-1$
      // A missing or malformed length yields -1 and the error below; a length of 0 produces an
      // empty array.
      int l = getIntProperty(parms, lengthName, -1);
      if (l == -1)
        throw new Exception("array length " + lengthName + " is missing"); // $NON-NLS-1$ //$NON-NLS-2$
      array = Array.newInstance(type, l);
      for (int i=0; i<l; i++){
        // Bean elements are built by createStruct with the indexed name as prefix, so their fields
        // arrive as name_i.property.
        boolean complex = isComplex(type);
        Object value = null;
        String indexedName = name + "_" + i; // $NON-NLS-1$
        // TODO: this should look at the type map!
        if (complex)
          value = createStruct(type, indexedName, parms);
        else{
          value = (String)parms.get(indexedName);
          if (value == null)
            throw new Exception("array element " + indexedName + " is missing"); // $NON-NLS-1$ //$NON-NLS-2$
          // Element text is converted to the component type, so an element of "abc" in an int
          // array raises the named NumberFormatException from getValue.
          value = getValue(type, indexedName, (String)value);
        }
        Array.set(array, i, value);
      }
    }
    return array;
  }
  private static Object getParameter(ASTPart part, Map parms)
    throws Exception
  {
    // TODO: DEAL WITH NULL
    Object value = null;
    // The array check comes first because isComplex treats array classes as complex.
    if (getJavaClass(part).isArray()){
      value = createArray(getJavaClass(part), part.getName(), parms);
    }
    else if (isComplex(getJavaClass(part))){
      value = createStruct(getJavaClass(part), part.getName(), parms);
    }
    else{
      // A simple parameter must be present in the query; an empty string is present, so "" reaches
      // getValue, where it stays "" for String but fails for numeric types.
      value = (String)parms.get(part.getName());
      if (value == null){
        throw new RuntimeException("parameter " + part.getName() + " missing");
      }
      value = getValue(getJavaClass(part), part.getName(), (String)value);
    }
    // mode 3: in/out parameter, wrapped in its holder
    if (part.getMode() == ASTConstants.PARAM_INOUT)
      value = getHolderClass(part)
                           .getConstructor(new Class[] { getJavaClass(part) })
                           .newInstance(new Object[] { value });
    return value;
  }
  private static String getClassName(Class clazz){
    // Gives readable names for array classes, e.g. int[][] becomes "int[]" + "[]" = "int[][]"
    // instead of "[[I".
    if (clazz.isArray())
      return getClassName(clazz.getComponentType()) + "[]";
    return clazz.getName();
  }
  private static Object getValue(Class clazz, String name, String value){
    // new Boolean(value) is true only for "true" in any case; anything else, including null, gives
    // false.
    if (clazz.equals(Boolean.TYPE) || clazz.equals(Boolean.class)){
      return new Boolean(value);
    }
    // Each numeric branch rethrows NumberFormatException with the offending text and the parameter
    // name, so the invoke page can say which field failed.
    if (clazz.equals(Byte.TYPE) || clazz.equals(Byte.class)){
      try{
        return new Byte(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to byte for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Character.TYPE) || clazz.equals(Character.class)){
      try{
        // A char field must hold exactly one character; "ab" or "" is reported as a failed
        // conversion.
        if (value.length() != 1)
          throw new NumberFormatException();
        return new Character(value.charAt(0));
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to char for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Double.TYPE) || clazz.equals(Double.class)){
      try{
        return new Double(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to double for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Float.TYPE) || clazz.equals(Float.class)){
      try{
        return new Float(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to float for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Integer.TYPE) || clazz.equals(Integer.class)){
      try{
        return new Integer(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to integer for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Long.TYPE) || clazz.equals(Long.class)){
      try{
        return new Long(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to long for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    if (clazz.equals(Short.TYPE) || clazz.equals(Short.class)){
      try{
        return new Short(value);
      }
      catch(NumberFormatException e){
        throw new NumberFormatException("failed to convert '" + value + "' to short for " + name); // $NON-NLS-1$ //$NON-NLS-2$
      }
    }
    // value may be null when createStruct finds no matching key; String returns it as null.
    if (clazz.equals(String.class))
      return value;
    // Any other type, e.g. java.util.Date, is rejected because only primitives, their wrappers and
    // String are parsed from text.
    throw new RuntimeException(clazz + " is not a simple type"); // $NON-NLS-1$
  }
  /**
   * Builds a bean through its no-argument constructor and fills each writable property from the
   * query using dotted names, e.g. part "p" with setName and setAge reads p.name and p.age,
   * recursing for nested arrays and beans.
   */
  private static Object createStruct(Class clazz, String name, Map parms){
    try{
      Object obj = clazz.newInstance();
      // TODO: could use a vector to detect recursion
      PropertyDescriptor[] pds = Introspector.getBeanInfo(clazz, Object.class).getPropertyDescriptors();
      for (int i=0; i<pds.length; i++){
        if (pds[i].getWriteMethod() == null)
          continue;
        String indexedName = name + "." + pds[i].getName(); // $NON-NLS-1$
        Object[] args = new Object[1];
        if (pds[i].getPropertyType().isArray())
          args[0] = createArray(pds[i].getPropertyType(), indexedName, parms);
        else if (isComplex(pds[i].getPropertyType()))
          args[0] = createStruct(pds[i].getPropertyType(), indexedName, parms);
        else{
          // A missing key passes null to getValue, so String properties become null and boolean
          // ones false, while numeric types fail conversion.
          args[0] = getValue(pds[i].getPropertyType(), indexedName, (String)parms.get(indexedName));
        }
        pds[i].getWriteMethod().invoke(obj, args);
      }
      return obj;
    }
    catch(InvocationTargetException e){
      // Exceptions from a setter or constructor are unwrapped so the message shows the bean's own
      // error.
      throw new RuntimeException("failed to instantiate object: "+e.getTargetException().getMessage()); // $NON-NLS-1$
    }
    catch(Exception e){
      // RuntimeExceptions from getValue or nested createStruct pass through unchanged so their
      // messages are not prefixed twice; checked exceptions, e.g. from createArray, are wrapped.
      if (e instanceof RuntimeException)
        throw (RuntimeException)e;
      throw new RuntimeException("failed to instantiate object: "+e.getMessage()); // $NON-NLS-1$
    }
  }
  /**
   * Complex means anything other than a primitive, a primitive wrapper or String, so arrays,
   * Object and interfaces also count; callers test for arrays first.
   */
  private static boolean isComplex(Class clazz){
    if (clazz.isPrimitive())
      return false;
    if (clazz.equals(Boolean.class))
      return false;
    if (clazz.equals(Byte.class))
      return false;
    if (clazz.equals(Character.class))
      return false;
    if (clazz.equals(Double.class))
      return false;
    if (clazz.equals(Float.class))
      return false;
    if (clazz.equals(Integer.class))
      return false;
    if (clazz.equals(Long.class))
      return false;
    if (clazz.equals(Short.class))
      return false;
    if (clazz.equals(String.class))
      return false;
    return true;
  }
  private static void struct(Class clazz, String name, Map parms, String path, PrintWriter out)
  {
    // Object and interfaces have no writable bean properties to fill, so an error is stored and an
    // error link is written in place of the fields.
    if (clazz.equals(Object.class)){
      long errId = GetSupport.error("<p>Parameter " + name + " is of type java.lang.Object, which is not supported.</p>");
      // The link query starts with "error=", which doGet routes to error(Map, ...), which reads
      // id; e.g. "?error=&id=123".
      out.println("&lt;<a href=\"" + path + "?error=&id=" + errId + "\">error&gt;");
      return;
    }
    if (clazz.isInterface()){
      long errId = GetSupport.error("<p>Parameter " + name + " is an interface, which is not supported.</p>");
      out.println("&lt;<a href=\"" + path + "?error=&id=" + errId + "\">error&gt;");
      return;
    }
    try{
      PropertyDescriptor[] pds = Introspector.getBeanInfo(clazz, Object.class).getPropertyDescriptors();
      int cnt = 0;
      // A class with no setters cannot be filled by createStruct, so it is reported instead of
      // rendering an empty table.
      for (int i=0; i<pds.length; i++)
        if (pds[i].getWriteMethod() != null)
          cnt++;
      if (cnt == 0){
        long errId = GetSupport.error("<p>Parameter " + name + " of type " + getClassName(clazz) + " does not appear to be a valid Java Bean.</p>");
        out.println("&lt;<a href=\"" + path + "?error=&id=" + errId + "\">error&gt;");
        return;
      }
      out.println("<table border=\"0\">");
      for (int i=0; i<pds.length; i++)
        if (pds[i].getWriteMethod() != null){
          out.println("<tr><td valign=\"top\">");
          out.println(pds[i].getName() + " (" + getClassName(pds[i].getPropertyType()) + "): ");
          out.println("</td><td valign=\"top\">");
          if (pds[i].getPropertyType().isArray()){
            // Nested names use name.property, matching the prefix createStruct builds when reading
            // values back.
            array(pds[i].getPropertyType(), name + "." + pds[i].getName(), parms, path, out);
          }
          else if (isComplex(pds[i].getPropertyType()))
            struct(pds[i].getPropertyType(), name + "." + pds[i].getName(), parms, path, out);
          else
            out.println("<input type=\"text\" name=\"" + name + "." + pds[i].getName() + "\">");
          out.println("</td></tr>");
        }
      out.println("</table>");
    }
    catch(IntrospectionException e){
      long errId = GetSupport.error("<p>Failed to introspect parameter " + name + " of type " +
                                    getClassName(clazz) + ": " + e.getMessage() + "</p>");
      out.println("&lt;<a href=\"" + path + "?error=&id=" + errId + "\">error&gt;");
    }
  }
  /**
   * Rebuilds the query string from parms with the value of key cur changed by offset, moving the
   * "test" entry to the front so doGet still routes the link to the form page; e.g. {test:"0",
   * a_length:"2"} with cur "a_length" and offset 1 gives "test=0&a_length=3".
   */
  private static String map2parms(Map map, String cur, int offset){
    StringBuffer sb = new StringBuffer();
    for (Iterator it = map.entrySet().iterator(); it.hasNext();){
      Map.Entry me = (Map.Entry)it.next();
      if ("test".equals(me.getKey())){
        // The "test" pair is inserted at the front with its own trailing '&', which may leave a
        // final '&' that is trimmed after the loop.
        sb.insert(0, URLEncoder.encode(String.valueOf(me.getKey())) + "=" + URLEncoder.encode(String.valueOf(me.getValue())) + "&");
        continue;
      }
      sb.append(URLEncoder.encode(String.valueOf(me.getKey())));
      sb.append("=");
      if (cur.equals(me.getKey()))
        sb.append(Integer.parseInt((String)me.getValue()) + offset);
      else
        sb.append(URLEncoder.encode(String.valueOf(me.getValue())));
      if (it.hasNext())
        sb.append("&");
    }
    if (sb.charAt(sb.length() - 1) == '&')
      sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }
  private static void array(Class clazz, String name, Map parms, String path, PrintWriter out){
    // Draws input cells for a one- or two-dimensional array: one row for 1-D, exactly two rows for
    // 2-D, each with its own length.
    int dim = GetSupport.getDimension(clazz);
    if (dim > 2){
      long errId = GetSupport.error("<p>Parameter " + name + " has " + dim +
                                    " dimensions: only one and two dimensional arrays are " +
                                    "supported.</p>");
      out.println("&lt;<a href=\"" + path + "?error=&id=" + errId + "\">error&gt;");
      return;
    }
    Class componentType = clazz.getComponentType();
    // Walks to the innermost component type so 2-D arrays decide between text inputs and bean
    // fields by their element type.
    while(componentType.isArray())
      componentType = componentType.getComponentType();
    out.println("<table border=\"0\">");
    for (int i=0; i<dim; i++){
      out.println("<tr>");
      String lengthName = dim == 1 ? name + "_length" : name + "_" + i + "_length"; // $NON-NLS-1$
      // Length defaults to 1 so a new form shows one input per row; previous lengths come back
      // through the query after a resize link.
      int l = getIntProperty(parms, lengthName, 1);
      out.println("<input type=\"hidden\" name=\"" + lengthName + "\" value=\"" + l + "\">");
      // Writing the length back into parms must happen before map2parms, so the resize links
      // include this array's length, and lengths drawn earlier on the page, even when it was only
      // the default.
      parms.put(lengthName, Integer.toString(l));
      for (int j=0; j<l; j++){
        out.println("<td valign=\"top\">");
        String indexedName = dim == 1 ? name + "_" + j : name + "_" + i + "_" + j; // $NON-NLS-1$
        if (isComplex(componentType))
          struct(componentType, indexedName, parms, path, out);
        else
          out.println("<input type=\"text\" name=\"" + indexedName + "\">");
        out.println("</td>");
      }

      out.println("<td valign=\"middle\">");
      // The ">>" link reloads the form with this length raised by one, e.g. a_length 1 becomes 2.
      out.println("<a href=\"" + path + "?" + map2parms(parms, lengthName, 1) + "\">");
      out.println("<b>&gt;&gt;</b>");
      out.println("</a>");
      out.println("</td>");
      // The "<<" link is offered only when the length is above 1, so resizing through the links
      // never goes below one element.
      if (l > 1){
        out.println("<td valign=\"middle\">");
        out.println("<a href=\"" + path + "?" + map2parms(parms, lengthName, -1) + "\">");
        out.println("<b>&lt;&lt;</b>");
        out.println("</a>");
        out.println("</td>");
      }
      out.println("</tr>");
    }
    out.println("</table>");
    out.println("</td></tr>");
  }

  private static Class getRemoteInterface(Class clazz)
  {
    // Checks only the interfaces declared directly on this class, then repeats on the superclass
    // until one extending Remote is found.
    Class [] classes = clazz.getInterfaces();
    int size = classes.length;

    for(int inc=0;inc<size;inc++)
    {
      if (Remote.class.isAssignableFrom(classes[inc]))
        return classes[inc];
    }
    return getRemoteInterface(clazz.getSuperclass());
  }

  private static void wsdl(InvokeHandler invokeHandler, String path, PrintWriter out, String auth_addr) throws IOException{
    try{
      // Any failure is printed to standard error and replaced by an IOException whose message does
      // not carry the cause.
      wsdl2(invokeHandler, path, out, auth_addr);
    }
    catch(Exception e){
      e.printStackTrace();
      throw new IOException("foo");
    }
  }
  private static void wsdl2(InvokeHandler invokeHandler, String path, PrintWriter out, String auth_addr) throws IOException{
    int offset = path.lastIndexOf("/");
    String svc = (offset > 0) ? path.substring(offset + 1) : path;
    // The xmlrpc.wsdl property can hold WSDL text (starting with '<') or a resource name; text is
    // sent as is.
    String wsdl = (String)((ServiceObject)invokeHandler)._getProperty("xmlrpc.wsdl");
    if ((wsdl != null) && (wsdl.charAt(0) == '<')){
      out.print(wsdl);
      out.flush();
      return;
    }
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (wsdl != null){
      // A resource name is resolved through the context class loader; if no resource is found, the
      // WSDL is generated below.
      java.io.InputStream is = cl.getResourceAsStream(wsdl);
      if (is != null){
        int c;
        while((c=is.read()) != -1)
          out.print((char)c);
        out.flush();
        return;
      }
    }
    Document doc = null;
    try{
      Class clazz = null;
      // The generator is loaded reflectively, trying the context class loader first and then this
      // class's own loader.
      String className = "com.syrorio.jbroker.tools.rmi2wsdl.CodeGenerator"; // $NON-NLS-1$
      try{
        clazz = Class.forName(className, true, cl);
      }
      catch(Exception e){
        clazz = Class.forName(className);
      }

      Object cg = clazz.newInstance();
      Method m = clazz.getMethod("createDocument", new Class[] { Class.class, Hashtable.class }); // $NON-NLS-1$
      Hashtable ht = new Hashtable();
      // The soap option receives auth_addr as a one-element array, giving the generator the
      // service address to write into the WSDL.
      ht.put("soap", new String[] { auth_addr }); // $NON-NLS-1$
      ht.put("nowarn", "true"); // $NON-NLS-1$ //$NON-NLS-2$
      clazz = getRemoteInterface(invokeHandler.getClass());
      doc = (Document)m.invoke(cg, new Object[] { clazz, ht });
    }
    catch(Exception e){
      throw new IOException("WSDL generation failed: " + e.getMessage());
    }
    // The generated text is stored back into xmlrpc.wsdl, so later requests take the first branch
    // and skip generation.
    wsdl = XMLUtil.serializeElement(doc.getDocumentElement());
    ((ServiceObject)invokeHandler)._setProperty("xmlrpc.wsdl", wsdl); 
    out.print(wsdl);
    out.flush();
  }
  /**
   * Prints web page headers.
   */
  public static void header(String title, PrintWriter out){
    out.println("<html>");
    out.println("<body alink=\"#FF0000\" bgcolor=\"#FFFFFF\" link=\"#0000EE\" text=\"#000000\" vlink=\"#551A8B\">");
    out.println("<head>");
    out.println(" <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
    out.println(" <meta name=\"Author\" content=\"Example Vendor, Inc\">");
    out.println(" <title>" + title + "</title>");
    out.println(" <style fprolloverstyle>A:hover {color: #FF0000} A { TEXT-DECORATION: none }</style>");
    out.println(" <style type=\"text/css\">");
    out.println("  h1    { font-family: Trebuchet MS, Arial, Helvetica, sans-serif; font-size: 18px; font-weight: bold; color: #cc0000 }");
    out.println("  p     { font-family: Arial, Helvetica, sans-serif; font-size: 11px; font-weight: normal; color: #333333 }");
    out.println("  ul    { font-family: Arial, Helvetica, sans-serif; font-size: 11px; font-weight: normal; color: #333333 }");
    out.println("  table { font-family: Arial, Helvetica, sans-serif; font-size: 11px; font-weight: normal; color: #333333 }");
    out.println("  pre   { font-size: 8pt }");
    out.println("  div   { font-family: Arial, Helvetica, sans-serif; font-size: 11px; font-weight: normal; color: #333333; font-size: 9px; }");
    out.println(" </style>");
    out.println("</head>");
    out.println("<body>");
    // The anchor named "top" is the target of the "Back to top" links that each page prints.
    out.println("<a NAME=\"top\"></a>");
  }
  /**
   * Prints web page trailers.
   */
  public static void trailer(String path, PrintWriter out){
    out.println("<hr WIDTH=\"100%\">");
    out.println("<div align=right>");
    // The logo image is requested as path?jbroker.gif, which doGet answers through logo().
    out.println("<a href=\"http://www.legacy-vendor.example\" target=\"blank_\"><img src=\"" + path + "?jbroker.gif" + "\" border=\"0\" width=\"234\" height=\"80\"></a>");
    out.println("<br>");
    out.println("Copyright &copy; 2001-2003, <a href=\"http://www.vendor.example\" target=\"blank_\">Example Vendor, Inc</a>.");
    out.println("<br>All rights reserved.");
    out.println("</div>");
  }
  /**
   * Prints web page footers.
   */
  public static void footer(PrintWriter out){
    // Closes the page; early-return error paths call this directly without trailer, so every page
    // still ends properly.
    out.println("</body>");
    out.println("</html>");
  }
}
