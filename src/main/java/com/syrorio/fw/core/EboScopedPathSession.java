/*
 * Binds the inherited whiteboard path handling to session scope: it names its scope Session and
 * maps raw reads and writes onto the context whiteboard's scoped values.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import java.io.Serializable;

public class EboScopedPathSession extends EboScopedPathWhiteboard implements EbiScopedPath, Serializable 
{
  public String getSyntax()
  {
    return "Session/aKey[/xpath]";
  }

  // ============================================================
  // Abstract method implementation
  // ============================================================
  protected String getID()
  {
    return "Session";
  }
  
  /**
   * Keys are cast to String, so a key of any other type throws ClassCastException here and in
   * setValuePrim.
   */
  protected Object getValuePrim(EbiContext ctx, Object key)
  {
    return ctx.getEbiWhiteboard().getScopedValue((String)key);
  }
  
  protected void setValuePrim(EbiContext ctx, Object key, Object value)
  {
    ctx.getEbiWhiteboard().setScopedValue((String)key,value);
  }
}
