/*
 * Resolves paths of the form Request/qualifier/varName against the current request. The qualifier
 * picks a request header (prop), a parameter (param), an attribute (attr), a cookie (cookie) or a
 * no-argument method called on the portlet render request (api). Every operation first expands
 * tokens through getScopedPath. getQualifier and getVarName then split the result at its first
 * slash, and the is* tests route the call. Only attributes can be written or removed; the other
 * qualifiers either log that the operation is unsupported or do nothing. getDefinition describes
 * the same qualifiers as an XML directory tree.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboCookieUtil;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.portlet.RenderRequest;
import javax.servlet.ServletRequest;
import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathRequest implements EbiScopedPath, Serializable 
{
  // ============================================================
  // Data members
  // ============================================================
  private static String PROPERTY ="prop";
  /**
   * These qualifier names, with prop above, are matched case-insensitively by the is* tests, so
   * ATTR/x and attr/x reach the same branch.
   */
  private static String PARAM    ="param";
  private static String ATTR     ="attr";
  private static String COOKIE   ="cookie";
  private static String API      ="api";
  
  /**
   * Shared by all instances and null until getLog first runs, so code should read it through
   * getLog rather than directly.
   */
  private static EbiLog log;
                                               
  private static EbiLog getLog()
  {
    if (log== null)
      log = EboLogFactory.getLog("EboScopedPath");
           
    return log;       
  }
  
  public String getSyntax()
  {
    return "Request/[prop|param|attr|cookie|api]/varName";
  }
    
  // ============================================================
  // EbiScopedPath Interface
  // ============================================================  
  public String scopedPath;
  /**
   * Stores the raw path with its tokens unexpanded; expansion happens again on every later read
   * through getScopedPath.
   */
  public void setScopedPath(String param)
  {                                                         
    scopedPath = param;
  }
  
  /**
   * Expands tokens in the stored path through EboScopedPathUtil on each call; if expansion throws,
   * the unexpanded path is returned instead of the exception.
   */
  public String getScopedPath(EbiContext ctx)
  {
    String result;
          
    try
    {
      result =  EboScopedPathUtil.replaceTokensSimpleStyle(ctx, scopedPath);
    }
    catch (Exception ex)
    {
      result = scopedPath;                          
    }
    return result;
  }
          
  private boolean isAPI(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(API);
  }

  private boolean isPROPERTY(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(PROPERTY);
  }
                      
  private boolean isPARAM(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(PARAM);
  }
                      
  private boolean isATTR(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(ATTR);
  }

  private boolean isCOOKIE(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(COOKIE);
  }
        
  /**
   * Every is* test and getVarName calls this, so tokens are expanded anew on each of those calls.
   */
  private String getPath(EbiContext ctx)
  {
    return EboScopedPathUtil.getPath(getScopedPath(ctx));
  }
          
  /**
   * Returns the text before the first slash, or the whole path when it has no slash; attr/userName
   * gives attr.
   */
  private String getQualifier(EbiContext ctx)
  {
    String result = getPath(ctx);
    int i = result.indexOf('/');
    if (i!=-1)
      result = result.substring(0,i);
    return result;
  }
          
  /**
   * Returns everything after the first slash and keeps any further slashes, so attr/a/b gives a/b;
   * a path without a slash gives null.
   */
  private String getVarName(EbiContext ctx)
  {
    String result;

    result = getPath(ctx);
    int i = result.indexOf('/');
    if (i!=-1)
      result = result.substring(i+1);
    else 
      result=null;

    return result;
  }
  
  // ===========================================================
  // isReadable, isWriteable, and pathExists
  // ===========================================================
  public boolean isReadable()
  {                                          
    return true;
  }
        
  public boolean isWriteable()
  {                                          
    return true;
  }
                           
  /**
   * Existence is decided by a full read, so for api paths this invokes the render-request method,
   * and a stored null counts as missing.
   */
  public boolean pathExists(EbiContext ctx)
  {
    return getValue(ctx) != null;                  
  }
          
  public boolean isNode(EbiContext ctx)
  {
    return false;
  } 
        
  // ===========================================================
  // setValue
  // ===========================================================
  public void setValue(EbiContext ctx, Object value)
  { 
    // The qualifier tests run one after another rather than as an else chain; since the qualifier
    // names differ, at most one of them matches a given path, and only attr performs a write.
    if (isAPI(ctx))
      EboScopedPathUtil.logNotSupported(this,"setValue");

    if (isPROPERTY(ctx))
      EboScopedPathUtil.logNotSupported(this,"setValue");

    if (isPARAM(ctx))
      EboScopedPathUtil.logNotSupported(this,"setValue");
    
    // The attribute key is the whole text after the first slash and the value is stored as given,
    // so a later attr read of the same path returns this object.
    if (isATTR(ctx))
    {
      // If it is not an HTTP request then
      // do nothing
      if (ctx.getEbiRequest().isHttpRequest())
        ctx.getEbiRequest().setAttribute(getVarName(ctx),value);
    }

    if (isCOOKIE(ctx))
      EboScopedPathUtil.logNotSupported(this,"setValue");
  }

  /**
   * Holds the RenderRequest class once getDefinition has loaded it, so later definitions skip the
   * lookup.
   */
  static Class renderRequestClass;
  /**
   * Calls the no-argument method named attr on obj by reflection. getDeclaredMethod finds only
   * methods declared by obj's runtime class itself, not inherited ones. Any failure, such as a
   * missing method or a null obj, is logged when error logging is on and yields null.
   */
  public Object getValueFromAPI(String attr, Object obj)
  {
    // ====================================
    // Get the value from the given api name
    // ====================================
    Object result = null;
    try
    {
      Class clazz = obj.getClass();
      Method m = clazz.getDeclaredMethod(attr,null);
      result = m.invoke(obj,null);
    }
    catch (Exception ex)
    {
      if (getLog().isError())
        getLog().error(ex);               
    }      
    
    return result;
  }
                
  // ===========================================================
  // getValue
  // ===========================================================
  public Object getValue(EbiContext ctx)
  {                          
    // api reads work only when the framework request is an EbiRenderRequest. Otherwise, or when
    // reflection fails, control falls through the remaining tests, none of which match api, and
    // null is returned.
    if (isAPI(ctx))
    {                          
      String attr = getVarName(ctx);
      
      try
      {
        EbiRequest req = ctx.getEbiRequest();
        
        if (req instanceof EbiRenderRequest)
        {
          EbiRenderRequest ereq = (EbiRenderRequest)req;
          RenderRequest portletReq = ereq.getRenderRequest();
    
          // =========================================
          // Asumme there are no arguments to the method
          // =========================================
          Class clazz = portletReq.getClass();
          // getMethod finds public methods, inherited ones included, on the portlet request's
          // runtime class, so api/getLocale calls getLocale() and returns its result; a primitive
          // result comes back boxed.
          Method m = clazz.getMethod(attr,null);
          return m.invoke(portletReq, null);
        }
      }
      catch (Exception ex)
      {
        if (getLog().isError())
          getLog().error(ex);                 
      }      
    }
    
    // Reads the request header named by the var name, as in prop/User-Agent; param and attr below
    // read parameters and attributes by name in the same way.
    if (isPROPERTY(ctx))
      return ctx.getEbiRequest().getHeader(getVarName(ctx));
      
    if (isPARAM(ctx))
      return ctx.getEbiRequest().getParameter(getVarName(ctx));
      
    if (isATTR(ctx))
      return ctx.getEbiRequest().getAttribute(getVarName(ctx));
      
    // Looks the cookie up by name through EboCookieUtil with the context.
    if (isCOOKIE(ctx))
      return EboCookieUtil.getCookieValue(ctx,getVarName(ctx));

    // Reached for an unrecognised qualifier or a failed api read.
    return null;
  }     

  // ===========================================================
  // removeValue
  // ===========================================================
  public void removeValue(EbiContext ctx)
  {
    // api is not tested here, so removing an api path does nothing and logs nothing.
    if (isPROPERTY(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
 
    if (isPARAM(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
 
    // Removal goes to the underlying servlet request rather than through the framework wrapper
    // that setValue uses, and happens only for HTTP requests.
    if (isATTR(ctx))
    {
      // If it is not an HTTP request then
      // do nothing
      if (ctx.getEbiRequest().isHttpRequest())
        ((ServletRequest)ctx.getEbiRequest().getHttpServletRequest()).removeAttribute(getVarName(ctx));
    }
           
    if (isCOOKIE(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
  }
                
  // ===========================================================
  // getDefinition
  // ===========================================================
  public Node getDefinition(EbiContext ctx)
  {
    // Builds a directory element displayed as Request and declares the sp prefix explicitly so
    // that it serializes with its namespace binding. Beneath it come param, attr and cookie
    // leaves, an api directory and a prop directory.
    Document doc = EboXmlUtilGrey.createDocument();
      
    Element node = (Element)EboXmlUtil.createDocumentRootNode(doc,"directory",null);
    node.setAttributeNS("http://www.vendor.example/scopedpath","sp:display","Request");
    node.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,"xmlns:sp","http://www.vendor.example/scopedpath");

    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,PARAM));
    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,ATTR));
    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,COOKIE));

    // =========================================
    // Create a node for each no-argument method of RenderRequest
    // =========================================
    Node apiDirNode = EboScopedPathUtil.createDefinitionNode(doc,API);
    node.appendChild(apiDirNode);
    // Loads RenderRequest on first use and caches it in the static field. On this interface,
    // getMethods also returns public methods from its superinterfaces, in no guaranteed order, so
    // the order of the api children is not fixed.
    Class clazz = renderRequestClass!=null?renderRequestClass:(renderRequestClass = loadClass("javax.portlet.RenderRequest"));
    Method methods[] = clazz.getMethods();
    for (int i=0;i<methods.length;i++)
    {
      if (methods[i].getParameterTypes().length!=0)
        continue; // skip method with arguments

      apiDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,methods[i].getName()));
    }   

    // ========================
    // Header Properties
    // ========================
    Node propDirNode = EboScopedPathUtil.createDefinitionNode(doc,PROPERTY);
    // The prop directory offers a fixed list of twenty common HTTP request header names, but prop
    // reads accept any header name.
    node.appendChild(propDirNode);
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Accept")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Accept-Charset")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Accept-Encoding")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Accept-Language")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Authorization")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Cookie")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Expect")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"From")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Host")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"If-Modified-Since")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"If-Match")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"If-None-Match")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"If-Range")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"If-Unmodified-Since")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Max-Forwards")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Proxy-Authorization")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Range")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"Referer")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"TE")); 
    propDirNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"User-Agent")); 

    // The Document itself serves as the returned definition Node.
    return doc;                                                                        
  }
  
  static Class loadClass(String name)
  {
    try
    {
      // ClassNotFoundException is checked; it is rethrown as NoClassDefFoundError, an unchecked
      // Error, so getDefinition needs no throws clause.
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
}
