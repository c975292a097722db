/*
 * Resolves ResourceBundle/family/aKey paths to localized messages: the text before the first slash
 * names a bundle family, and the text after the last slash names the key. getValue picks a class
 * loader for the context's resource set, then asks the shared bundle manager to build the message
 * for the context's locale. Paths are read-only; setValue and removeValue only log that they are
 * unsupported.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathResourceBundle implements EbiScopedPath, Serializable 
{
  public String getSyntax()
  {
    return "ResourceBundle/family/aKey";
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
   * If token expansion throws, the raw stored path is returned instead.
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

  private String getPath(EbiContext ctx)
  {
    return EboScopedPathUtil.getPath(getScopedPath(ctx));
  }
    
  /**
   * Returns the text before the first slash, or null when the path has none; Messages/title gives
   * Messages, and a/b/c gives a, so middle segments are ignored.
   */
  public String getFamily(EbiContext ctx)
  {
    String result;

    result = getPath(ctx);
    int i = result.indexOf('/');
    if (i!=-1)
      result = result.substring(0,i);
    else
      result = null;

    return result;
  }

  /**
   * Returns the text after the last slash, or the whole path when it has none; Messages/title
   * gives title, and a/b/c gives c.
   */
  public String getKey(EbiContext ctx)
  {
    String result;

    result = getPath(ctx);
    int i = result.lastIndexOf('/');
    if (i!=-1)
      result = result.substring(i+1);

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
    return false;
  }
                           
  /**
   * A lookup that throws falls back to the key, so such a path still counts as existing when its
   * key is non-null.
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
  public void setValue(EbiContext ctx, Object aValue)
  { 
    EboScopedPathUtil.logNotSupported(this,"setValue");
  }
  // ===========================================================
  // getValue
  // ===========================================================
  public Object getValue(EbiContext ctx)
  {
    Object value;

    try
    {
      EbiResource rbeResource = EboFactory.getResourceSetForContext(ctx);
      ClassLoader residentLoader = this.getClass().getClassLoader();
      // If the context has a resource set, messages are loaded through a class loader obtained for
      // that resource's name and this class's loader; otherwise this class's own loader is used.
      ClassLoader newLoader = rbeResource!=null?EboResourceClassLoader.getClassLoader(rbeResource.getName(),this.getClass().getClassLoader()):residentLoader;
      Locale loc = ctx.getLocale();
      EboRsrcBundleMgr rbMgr = EboRsrcBundleMgr.getResourceBundleManager();
      // The manager is one shared instance, so setting its class loader and building the message
      // happen under one lock; without it, another thread could swap the loader between the two
      // calls.
      synchronized (rbMgr)
      {
        rbMgr.setClassLoader(newLoader);
        value =  rbMgr.buildMessage( getFamily(ctx),getKey(ctx),loc);
      }
    }
    catch (Exception ex)
    {
      // Any failure is traced, and the bare key becomes the value, e.g. title for Messages/title.
      EboScopedPathUtil.trace(ex.toString());
      value =  getKey(ctx);
    }

    return value;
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
    node.setAttributeNS("http://www.vendor.example/scopedpath","sp:display","ResourceBundle");
    node.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,"xmlns:sp","http://www.vendor.example/scopedpath");

    // The tree is a placeholder, family holding aKey, that matches the syntax string rather than
    // listing real bundles.
    Node familyNode = EboScopedPathUtil.createDefinitionNode(doc,"family");
    node.appendChild(familyNode);

    familyNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc,"aKey"));

    return doc;
  }
}
