/*
 * Writes values into the outgoing response through paths of the form Response/qualifier/varName:
 * cookie adds a cookie, and renderparam sets a portlet render parameter on action responses.
 * getQualifier and getVarName split the token-expanded path at its first slash to route each call.
 * Paths are write-only: reads and removals log that they are unsupported, and reads return null.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiActionResponse;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiResponse;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.util.EboCookieUtil;

import java.io.Serializable;

import javax.servlet.http.Cookie;
import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathResponse implements EbiScopedPath, Serializable 
{
  // ============================================================
  // Data members
  // ============================================================
  private static String PROPERTY ="prop";
  /**
   * The is* tests match these qualifier names case-insensitively.
   */
  private static String COOKIE   ="cookie";
  private static String RENDER   ="renderparam";

  public String getSyntax()
  {
    return "Response/[cookie|renderparam]/varName";
  }
    
  // ============================================================
  // EbiScopedPath Interface
  // ============================================================  
  public String scopedPath;
  public void setScopedPath(String param)
  {                                                         
    scopedPath = param;
  }
  
  /**
   * If token expansion throws, the raw stored path is used instead.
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
          
  private boolean isPROPERTY(EbiContext ctx)
  {
    return false;
  }

  private boolean isCOOKIE(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(COOKIE);
  }

  private boolean isRENDER(EbiContext ctx)
  {
    return getQualifier(ctx).equalsIgnoreCase(RENDER);
  }
  private String getPath(EbiContext ctx)
  {
    return EboScopedPathUtil.getPath(getScopedPath(ctx));
  }
          
  /**
   * Returns the text before the first slash, or the whole path when it has none; cookie/theme
   * gives cookie.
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
   * Returns the text after the first slash, or null when the path has none; cookie/theme gives
   * theme.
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
    return false;
  }
        
  public boolean isWriteable()
  {                                          
    return true;
  }
                           
  /**
   * getValue returns null for every path, so this is false whatever the response holds.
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
    if (isPROPERTY(ctx))
    {
      ctx.getEbiResponse().setHeader(getPath(ctx),(String)value);
    }
    
    // The value must be a String, or the cast throws ClassCastException. The servlet Cookie
    // constructor rejects names that are not valid tokens with IllegalArgumentException, which
    // reaches the caller.
    if (isCOOKIE(ctx))
    {
      Cookie cookie = new Cookie(getVarName(ctx),(String)value);
      if (cookie != null)
        EboCookieUtil.addCookieToResponse(ctx,cookie);
    }

    if (isRENDER(ctx))
    {
      EbiResponse resp = ctx.getEbiResponse();
      // Render parameters can be set only on a portlet action response, so the type must be
      // portletAction before the cast to EbiActionResponse; for other types the value is dropped.
      // Setting renderparam/tab to 2 sets render parameter tab to 2.
      if (resp.getType().equals("portletAction")==true)
      {
        ((EbiActionResponse)resp).getActionResponse().setRenderParameter(getVarName(ctx),(String)value);
      }
    }
  }
  // ===========================================================
  // getValue
  // ===========================================================
  public Object getValue(EbiContext ctx)
  {
    // A recognised qualifier only logs, an unrecognised one does not, and every path returns null.
    if (isPROPERTY(ctx))
      EboScopedPathUtil.logNotSupported(this,"getValue");

    if (isCOOKIE(ctx))
      EboScopedPathUtil.logNotSupported(this,"getValue");
           
    if (isRENDER(ctx))
      EboScopedPathUtil.logNotSupported(this,"getValue");
    
    return null;
  }     

  // ===========================================================
  // removeValue
  // ===========================================================
  public void removeValue(EbiContext ctx)
  {
    // Nothing is ever removed; recognised qualifiers log the call as unsupported.
    if (isPROPERTY(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
 
    if (isCOOKIE(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
           
    if (isRENDER(ctx))
      EboScopedPathUtil.logNotSupported(this,"removeValue");
  }
                
  // ===========================================================
  // getDefinition
  // ===========================================================
  public Node getDefinition(EbiContext ctx)
  {
    // Lists only the two writable qualifiers, cookie and renderparam, under a directory displayed
    // as Response.
    Document doc = EboXmlUtilGrey.createDocument();
      
    Element node = (Element)EboXmlUtil.createDocumentRootNode(doc,"directory",null);
    node.setAttributeNS("http://www.vendor.example/scopedpath","sp:display","Response");
    node.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,"xmlns:sp","http://www.vendor.example/scopedpath");

    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,COOKIE));
    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,RENDER));

    return doc;                                                                        
  }
  
}
