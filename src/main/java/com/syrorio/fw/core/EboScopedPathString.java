/*
 * Turns String/aString paths into literal values. The text after the prefix is returned as it is,
 * except that guid, in any letter case, yields a newly generated UUID string on every read. Paths
 * are read-only and always reported as existing, and writes and removals log that they are
 * unsupported.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.util.EboUUID;

import java.io.Serializable;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathString implements EbiScopedPath, Serializable 
{
  // ============================================================
  // Data members
  // ============================================================
  private static String GUID ="guid";

  public String getSyntax()
  {
    return "String/aString[guid]";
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

  /**
   * When EboScopedPathUtil.getPath returns the expanded path unchanged, there is no literal after
   * the prefix and the result is the empty string; otherwise the extracted part is the literal.
   * Tokens are expanded once for each getScopedPath call.
   */
  private String getPath(EbiContext ctx)
  {
    String result = EboScopedPathUtil.getPath(getScopedPath(ctx));
    return (result.equals(getScopedPath(ctx)))?"":result;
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
    return false;
  }
                           
  /**
   * Every literal, the empty one included, counts as existing; this does not call getValue, so it
   * never generates a UUID.
   */
  public boolean pathExists(EbiContext ctx)
  {
    return true;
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
    EboScopedPathUtil.logNotSupported(this,"setValue");
  }
  // ===========================================================
  // getValue
  // ===========================================================
  public Object getValue(EbiContext ctx)
  {
    // The guid test ignores case, so GUID and Guid also produce a UUID, and two reads of the same
    // path give different values.
    if (getPath(ctx).equalsIgnoreCase(GUID))
      return EboUUID.generate().toString();

    // Any other literal is returned after token expansion; a path whose literal part is hello
    // yields hello.
    return getPath(ctx);
  }     

  // ===========================================================
  // removeValue
  // ===========================================================
  public void removeValue(EbiContext ctx)
  {
    EboScopedPathUtil.logNotSupported(this,"removeValue");
  }
                
  // ===========================================================
  // getDefinition
  // ===========================================================
  public Node getDefinition(EbiContext ctx)
  {
    Document doc = EboXmlUtilGrey.createDocument();
      
    Element node = (Element)EboXmlUtil.createDocumentRootNode(doc,"directory",null);
    node.setAttributeNS("http://www.vendor.example/scopedpath","sp:display","String");
    node.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,"xmlns:sp","http://www.vendor.example/scopedpath");

    // Offers the guid choice plus the current literal, which is empty when the path has none.
    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,GUID));
    node.appendChild(EboScopedPathUtil.createDefinitionNode(doc,getPath(ctx)));

    return doc;                                                                        
  }
  
}
